package unnamed;

/**
 * Colour ids (R.color) of the custom tabs that web pages open in.
 */
public final class CustomTabColors {
    private CustomTabColors() {
    }

    public static final int TOOLBAR = R.color.custom_tab_toolbar;
}
