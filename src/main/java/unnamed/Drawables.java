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
    public static final int ic_placeholder_circle = R.drawable.ic_placeholder_circle;
    public static final int ic_placeholder = R.drawable.ic_empty_state;
    public static final int ic_offline = R.drawable.ic_offline_state;
    public static final int ic_no_connection = R.drawable.ic_offline_state;
    public static final int ic_crash = R.drawable.ic_error_state;
}
