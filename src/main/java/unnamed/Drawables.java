package unnamed;

/**
 * Drawable ids (R.drawable) of the download and offline screens.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class Drawables {
    private Drawables() {
    }

    public static final int pager_indicator_icon = R.drawable.pager_indicator_icon;
    public static final int posterPlaceholder = R.drawable.poster_placeholder;
}
