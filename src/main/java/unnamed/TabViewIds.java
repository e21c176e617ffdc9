package unnamed;

/**
 * View ids (R.id) of the TV my programs container: its two tab indicators and the frame that
 * holds the shown tab. Each member forwards to the R field that it names.
 */
public final class TabViewIds {
    private TabViewIds() {
    }

    public static final int favoritesIndicator = R.id.favorites_indicator;
    public static final int recordsIndicator = R.id.records_indicator;
    public static final int tabContainer = R.id.tab_frame_layout;
}
