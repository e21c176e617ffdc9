package unnamed;

/**
 * Layouts (R.layout) of the environment settings.
 */
public final class LayoutIds3 {
    private LayoutIds3() {
    }

    public static final int fragment_environment_settings = R.layout.fragment_environment_settings;
}
