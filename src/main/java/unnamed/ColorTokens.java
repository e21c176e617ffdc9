package unnamed;

/**
 * Colour ids (R.color) of the avatar texts and accents.
 * Each member forwards to the R field that it names.
 */
public final class ColorTokens {
    private ColorTokens() {
    }

    public static final int titleText = R.color.theme_on_surface;
    public static final int followText = R.color.theme_on_primary;
    public static final int accent = R.color.theme_primary;
}
