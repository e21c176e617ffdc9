package unnamed;

/**
 * Layout ids (R.layout) of the design system's toolbar and customize button.
 * Each member forwards to the R field that it names.
 */
public final class DesignSystemLayouts {
    private DesignSystemLayouts() {
    }

    public static final int item_customize_button = R.layout.item_customize_button;
    public static final int layout_home_toolbar = R.layout.layout_home_toolbar;
}
