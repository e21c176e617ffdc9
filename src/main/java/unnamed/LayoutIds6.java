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
    // The favourites screen and its filter sheet, under the names their bindings read.
    public static final int fragment_favorites_filter = R.layout.fragment_favorites_filter;
    public static final int fragment_my_programs_favorites = R.layout.fragment_my_programs_favorites;
    public static final int item_element_favorites_filter = R.layout.item_element_favorites_filter;
    public static final int item_element_favorites_sort = R.layout.item_element_favorites_sort;
    public static final int layout_favorites_empty_view_sections = R.layout.layout_favorites_empty_view_sections;
    public static final int layout_favorites_filter_header = R.layout.layout_favorites_filter_header;
    public static final int layout_favorites_empty_view = R.layout.layout_favorites_empty_view;
    public static final int layout_favorites_empty_view_header = R.layout.layout_favorites_empty_view_header;
}
