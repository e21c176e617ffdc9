package unnamed;

/**
 * Dimension ids (R.dimen) of a list's outer spacing (FilterListSpacingDecoration): above the first item,
 * left of each item and below the last one.
 */
public final class SpacingRes {
    private SpacingRes() {
    }

    public static final int top = R.dimen.spacing;
    public static final int left = R.dimen.spacing;
    public static final int bottom = R.dimen.spacing;
}
