package unnamed;

/**
 * Menu ids (R.menu) of the main toolbar.
 * Each member forwards to the R field that it names.
 */
public final class ToolbarMenus {
    public static final int main = R.menu.main;

    private ToolbarMenus() {
    }
}
