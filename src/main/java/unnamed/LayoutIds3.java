package unnamed;

/**
 * Layout ids (R.layout) of the environment settings screen.
 * Each member forwards to the R field that it names.
 */
public final class LayoutIds3 {
    public static final int fragment_environment_settings = R.layout.fragment_environment_settings;

    private LayoutIds3() {
    }
}
