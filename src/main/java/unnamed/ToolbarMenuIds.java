package unnamed;

/**
 * Item ids (R.id) of the main toolbar's menu.
 * Each member forwards to the R field that it names.
 */
public final class ToolbarMenuIds {
    public static final int cast = R.id.cast;
    public static final int notifications = R.id.notifications;

    private ToolbarMenuIds() {
    }
}
