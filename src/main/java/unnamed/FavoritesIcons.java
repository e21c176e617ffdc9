package unnamed;

/**
 * Drawable ids (R.drawable) of the favourites screen's feedback and actions (its view model names
 * them IntRes). Each member forwards to the R field that it names.
 */
public final class FavoritesIcons {
    public static final int alertIcon = R.drawable.ic_error_state;
    public static final int removeIcon = R.drawable.ic_delete;

    private FavoritesIcons() {
    }
}
