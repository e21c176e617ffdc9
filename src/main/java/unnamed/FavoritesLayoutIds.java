package unnamed;

/**
 * Layout ids (R.layout) that the favourites page includes: its empty views and its filter header.
 * Each member forwards to the R field that it names.
 */
public final class FavoritesLayoutIds {
    private FavoritesLayoutIds() {
    }

    public static final int layout_favorites_empty = R.layout.layout_favorites_empty;
    public static final int layout_favorites_empty_view_sections = R.layout.layout_favorites_empty_view_sections;
    public static final int layout_favorites_filter_header = R.layout.layout_favorites_filter_header;
    public static final int item_universal_favorites_empty_view_header = R.layout.item_universal_favorites_empty_view_header;
}
