package unnamed;

/**
 * Layouts (R.layout) of the developer settings screens.
 */
public final class DebugLayouts {
    private DebugLayouts() {
    }

    public static final int activity_dev_settings = R.layout.activity_dev_settings;
    public static final int fragment_settings_dev = R.layout.fragment_settings_dev;
}
