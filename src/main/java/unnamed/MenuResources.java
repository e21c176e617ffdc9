package unnamed;

/**
 * Menu ids (R.menu) of the phone's devices screen.
 * Each member forwards to the R field that it names.
 */
public final class MenuResources {
    public static final int menu_devices = R.menu.menu_devices;

    private MenuResources() {
    }
}
