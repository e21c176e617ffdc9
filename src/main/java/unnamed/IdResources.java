package unnamed;

/**
 * View and menu item ids (R.id) of the phone's devices screen.
 * Each member forwards to the R field that it names.
 */
public final class IdResources {
    public static final int devices_list = R.id.devices_list;
    public static final int action_delete = R.id.action_delete;

    private IdResources() {
    }
}
