package unnamed;

/**
 * Aspect ratios (R.dimen string items) of the trade marketing and category pictures.
 * Each member forwards to the R field that it names.
 */
public final class RatioResources {
    private RatioResources() {
    }

    public static final int defaultRatio = R.dimen.trade_marketing_default_ratio;
    public static final int narrowRatio = R.dimen.trade_marketing_default_ratio;
    public static final int wideRatio = R.dimen.trade_marketing_wide_ratio;
}
