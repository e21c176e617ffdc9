package unnamed;

/**
 * Layout ids (R.layout) of the search screen (search/) and its parts, under the names its bindings read.
 * Each member forwards to the R field that it names.
 */
public final class LayoutRes4 {
    private LayoutRes4() {
    }

    public static final int fragment_search = R.layout.fragment_search;
    public static final int item_suggestion = R.layout.item_suggestion;
    public static final int layoutSearchResult = R.layout.layout_search_result;
    public static final int layoutSearchSuggestion = R.layout.layout_search_suggestion;
    public static final int layoutSearchToolbar = R.layout.layout_search_toolbar;
    public static final int layout_search_result = R.layout.layout_search_result;
    public static final int layout_search_suggestion = R.layout.layout_search_suggestion;
    public static final int layout_search_toolbar = R.layout.layout_search_toolbar;
}
