package unnamed;

/**
 * Dimension ids (R.dimen) of the cards and buttons.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class DimenResIds {
    private DimenResIds() {
    }
    public static final int buttonMargin = R.dimen.notification_button_margin;
    public static final int paywallBannerTvWidth = R.dimen.paywall_banner_tv_width;
    public static final int tileWidth = R.dimen.tileWidth;
    public static final int ITEM_SPACING = R.dimen.item_spacing;
}
