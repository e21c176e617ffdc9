package unnamed;

/**
 * View ids (R.id) that the ad removal screen's bindings look up.
 * Each member forwards to the R field that it names.
 */
public final class DeleteAdvertisingIds {
    public static final int bundleCardsContainer = R.id.bundleCardsContainer;
    public static final int contentLayout = R.id.contentLayout;
    public static final int firstGuideline = R.id.firstGuideline;
    public static final int guidelineEnd = R.id.guidelineEnd;
    public static final int guidelineStart = R.id.guidelineStart;
    public static final int secondGuideline = R.id.secondGuideline;
    public static final int separator = R.id.separator;

    private DeleteAdvertisingIds() {
    }
}
