package unnamed;

/**
 * String ids (R.string) of the settings and form screens.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class StringResIds {
    private StringResIds() {
    }
    public static final int notifBlockingBackPressed = R.string.notif_blocking_back_pressed;
    public static final int paywallBannerTitle = R.string.paywall_banner_title;
    public static final int paywallBannerTitleWithCondition = R.string.paywall_banner_title_with_condition;
    public static final int rendererErrorTitle = R.string.player_renderer_error_title;
    public static final int rendererErrorMessage = R.string.player_renderer_error_message;
    public static final int rendererErrorButton = R.string.player_renderer_error_button;
}
