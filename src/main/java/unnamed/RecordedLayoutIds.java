package unnamed;

/**
 * Layout ids (R.layout) of the recordings screen (myPrograms/recorded) and its rows, under the names
 * its bindings read. Each member forwards to the R field that it names.
 */
public final class RecordedLayoutIds {
    private RecordedLayoutIds() {
    }

    public static final int fragmentMyProgramsRecorded = R.layout.fragment_my_programs_recorded;
    public static final int item_element_bookmark_filter = R.layout.item_element_bookmark_filter;
    public static final int itemElementBookmarkFilter = R.layout.item_element_bookmark_filter;
    public static final int layout_records_empty_view_sections = R.layout.layout_records_empty_view_sections;
    public static final int layoutRecordsEmptyViewSections = R.layout.layout_records_empty_view_sections;
    public static final int layout_records_empty_view = R.layout.layout_records_empty_view;
    public static final int layoutRecordsEmptyView = R.layout.layout_records_empty_view;
    public static final int item_records_card = R.layout.item_records_card;
    public static final int itemRecordsCard = R.layout.item_records_card;
    public static final int layout_records_empty_view_header = R.layout.layout_records_empty_view_header;
    public static final int layoutRecordsEmptyViewHeader = R.layout.layout_records_empty_view_header;
    public static final int item_records_category = R.layout.item_records_category;
    public static final int itemRecordsCategory = R.layout.item_records_category;
}
