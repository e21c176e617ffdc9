package unnamed;

/**
 * View ids (R.id) that the design system's bindings look up.
 * Each member forwards to the R field that it names.
 */
public final class ViewIds6 {
    public static final int barrier = R.id.barrier;
    public static final int bottomGuideline = R.id.bottomGuideline;
    public static final int bundleTextContainer = R.id.bundleTextContainer;
    public static final int centerGuideline = R.id.centerGuideline;
    public static final int container = R.id.container;
    public static final int countText = R.id.countText;
    public static final int endGuideline = R.id.endGuideline;
    public static final int firstGuideline = R.id.firstGuideline;
    public static final int firstText = R.id.firstText;
    public static final int guideline = R.id.guideline;
    public static final int guidelineEnd = R.id.guidelineEnd;
    public static final int guidelineStart = R.id.guidelineStart;
    public static final int image = R.id.image;
    public static final int overlay = R.id.overlay;
    public static final int overlayId = R.id.overlayId;
    public static final int secondGuideline = R.id.secondGuideline;
    public static final int secondText = R.id.secondText;
    public static final int separator = R.id.separator;
    public static final int startGuideline = R.id.startGuideline;
    public static final int styled__built_in_shadow_shape = R.id.styled__built_in_shadow_shape;
    public static final int titleView = R.id.titleView;
    public static final int topGuideline = R.id.topGuideline;

    private ViewIds6() {
    }
}
