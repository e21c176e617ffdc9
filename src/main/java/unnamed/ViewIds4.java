package unnamed;

/**
 * View ids (R.id) of the environment settings (layout/fragment_environment_settings.xml).
 */
public final class ViewIds4 {
    private ViewIds4() {
    }

    public static final int environment_label = R.id.environment_label;
    public static final int status_text = R.id.status_text;
    public static final int reset_button = R.id.reset_button;
    public static final int progress_bar = R.id.progress_bar;
    public static final int divider = R.id.divider;
    public static final int container = R.id.container;
    public static final int apply_button = R.id.apply_button;
}
