package unnamed;

/**
 * Layout ids (R.layout) of the favorites list's rows: filter, sort, title and switch.
 * Each member forwards to the R field that it names.
 */
public final class LayoutIds6 {
    private LayoutIds6() {
    }

    public static final int filterItem = R.layout.item_element_favorites_filter;
    public static final int sortItem = R.layout.item_element_favorites_sort;
    public static final int titleItem = R.layout.item_element_favorites_title;
    public static final int switchItem = R.layout.item_element_favorites_switch;
    public static final int item_universal_favorites_empty_view_header = R.layout.item_universal_favorites_empty_view_header;
}
