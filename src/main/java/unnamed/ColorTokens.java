package unnamed;

/**
 * Colour ids (R.color) of the avatar texts and accents, and of the bundle and option cards.
 * Each member forwards to the R field that it names.
 */
public final class ColorTokens {
    private ColorTokens() {
    }

    public static final int titleText = R.color.theme_on_surface;
    public static final int followText = R.color.theme_on_primary;
    public static final int accent = R.color.theme_primary;
    public static final int bundleCardBackground = R.color.bundle_card_background;
    public static final int bundleCardSelectedBackground = R.color.bundle_card_selected_background;
    public static final int bundleCardStroke = R.color.bundle_card_stroke;
    public static final int bundleCardSelectedStroke = R.color.bundle_card_selected_stroke;
    public static final int defaultColor = R.color.theme_primary;
    public static final int detailsColor = R.color.theme_on_surface;
}
