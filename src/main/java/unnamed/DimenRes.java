package unnamed;

/**
 * Dimension ids (R.dimen) of the carousels and the TV safety gutters.
 */
public final class DimenRes {
    private DimenRes() {
    }

    public static final int CAROUSEL_SPACING = R.dimen.carousel_spacing;
    public static final int SAFETY_TV_GUTTER = R.dimen.safety_tv_gutter;
    public static final int SAFETY_TV_GUTTER_SMALL = R.dimen.safety_tv_gutter_small;
}
