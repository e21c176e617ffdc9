package unnamed;

/**
 * String ids (R.string) of the favourites screen (its view model names them StringRes).
 * Each member forwards to the R field that it names.
 */
public final class FavoritesStrings {
    public static final int programUnavailable = R.string.favorites_program_unavailable;
    public static final int removeFavoriteError = R.string.favorite_error;
    public static final int removeFavoriteSuccess = R.string.favorite_removed;
    public static final int removeFromFavorites = R.string.option_remove_favorite;
    public static final int remove = R.string.favorites_remove;
    public static final int cancel = R.string.action_cancel;

    private FavoritesStrings() {
    }
}
