package unnamed;

/**
 * Dimension ids (R.dimen) of the carousels and the TV safety gutters.
 */
public final class DimenRes {
    private DimenRes() {
    }

    public static final int CAROUSEL_SPACING = R.dimen.carousel_spacing;
}
