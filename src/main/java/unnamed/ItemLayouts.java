package unnamed;

/**
 * Layout ids (R.layout) of the list rows that BindingListAdapter inflates.
 * Each member forwards to the R field that it names.
 */
public final class ItemLayouts {
    /** The TV recordings' filter row. */
    public static final int listItem = R.layout.item_element_bookmark_filter;

    private ItemLayouts() {
    }
}
