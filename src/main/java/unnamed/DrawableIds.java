package unnamed;

/**
 * Drawable ids (R.drawable) of the tabs and placeholders.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class DrawableIds {
    public static final int bg_wht_transparent = R.drawable.bg_wht_transparent;
    private DrawableIds() {
    }
    public static final int image_placeholder = R.drawable.image_placeholder;
}
