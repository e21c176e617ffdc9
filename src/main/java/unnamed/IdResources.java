package unnamed;

/**
 * View and menu item ids (R.id) of the phone's devices screen.
 * Each member forwards to the R field that it names.
 */
public final class IdResources {
    public static final int devices_list = R.id.devices_list;
    public static final int action_delete = R.id.action_delete;
    public static final int toolbar = R.id.toolbar;
    public static final int settings_content = R.id.settings_content;
    public static final int quality_list = R.id.quality_list;
    public static final int wifi_only_row = R.id.wifi_only_row;
    public static final int wifi_only_switch = R.id.wifi_only_switch;

    private IdResources() {
    }
}
