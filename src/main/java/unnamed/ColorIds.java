package unnamed;

/**
 * Colour ids (R.color) of the app.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class ColorIds {
    private ColorIds() {
    }
    public static final int active_circle = R.color.active_circle;

    public static final int tintColor = R.color.tintColor;
    public static final int tile_selected_background = R.color.tile_selected_background;
    public static final int tile_selected_text = R.color.tile_selected_text;
    public static final int tile_text = R.color.tile_text;
    public static final int posterBackground = R.color.poster_background;
    public static final int SETTINGS_BACKGROUND = R.color.tv_settings_background;
    // The favourites' TV filter item labels: selected and plain.
    public static final int filter_label_selected = R.color.filter_label_selected;
    public static final int filter_label_default = R.color.filter_label_default;
}
