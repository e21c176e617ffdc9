package unnamed;

/**
 * View ids (R.id) of the developer settings screens.
 */
public final class DebugViewIds {
    private DebugViewIds() {
    }

    public static final int fragment_container = R.id.fragment_container;
    public static final int feature_flags_container = R.id.feature_flags_container;
    public static final int toolbar = R.id.toolbar;
    public static final int current_environment = R.id.current_environment;
}
