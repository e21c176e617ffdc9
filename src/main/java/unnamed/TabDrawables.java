package unnamed;

/**
 * Drawables (R.drawable) of the TV my programs tab labels: plain and selected.
 */
public final class TabDrawables {
    private TabDrawables() {
    }

    public static final int tabBackground = R.drawable.filter_item_background_unselected;
    public static final int tabBackgroundSelected = R.drawable.filter_item_background_selected;
}
