package unnamed;

/**
 * Dimension ids (R.dimen) of the buttons, carousels and trade-marketing ratios.
 */
public final class ButtonDimenIds {
    private ButtonDimenIds() {
    }

    public static final int DEFAULT_ASPECT_RATIO = R.dimen.trade_marketing_default_ratio;
    public static final int iconSize = R.dimen.formatter_icon_size;
}
