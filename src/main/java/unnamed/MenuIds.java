package unnamed;

/**
 * Menu ids (R.menu) of the catalog screens.
 * Each member forwards to the R field that it names.
 */
public final class MenuIds {
    private MenuIds() {
    }

    public static final int menu_filter = R.menu.menu_filter;
}
