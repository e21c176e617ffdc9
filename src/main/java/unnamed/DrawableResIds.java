package unnamed;

/**
 * Drawable ids (R.drawable) of the app.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class DrawableResIds {
    public static final int ic_unavailable = R.drawable.ic_unavailable;
    public static final int ic_upcoming = R.drawable.ic_upcoming;
    public static final int largeBannerBackground = R.drawable.paywall_large_banner_background;
    public static final int csa10 = R.drawable.ic_csa_10;
    public static final int csa12 = R.drawable.ic_csa_12;
    public static final int csa16 = R.drawable.ic_csa_16;
    public static final int csa18 = R.drawable.ic_csa_18;
    public static final int deaf = R.drawable.ic_deaf;
    public static final int audioDesc = R.drawable.ic_audio_desc;
    public static final int castNotificationIcon = R.drawable.ic_cast_notification;
    public static final int castNotificationSecondaryIcon = R.drawable.ic_cast_notification_secondary;

    private DrawableResIds() {
    }
    public static final int btnPrimary = R.drawable.btn_primary;
    public static final int btnPrimaryFocused = R.drawable.btn_primary_focused;
    public static final int btnPaywall = R.drawable.btn_paywall;
    public static final int btnPaywallFocused = R.drawable.btn_paywall_focused;
    public static final int btnDestructive = R.drawable.btn_destructive;
    public static final int btnDestructiveFocused = R.drawable.btn_destructive_focused;
    public static final int btnDarkGrey = R.drawable.btn_dark_grey;
    public static final int btnDarkGreyFocused = R.drawable.btn_dark_grey_focused;
    public static final int btnTransparent = R.drawable.btn_transparent;
    public static final int btnTransparentFocused = R.drawable.btn_transparent_focused;
    public static final int bkg_btn_secondary = R.drawable.bkg_btn_secondary;
    public static final int bkg_btn_secondary_focus = R.drawable.bkg_btn_secondary_focus;
    public static final int logo = R.drawable.ic_player_logo;
    public static final int ic_clock = R.drawable.ic_clock;
    public static final int ico_off = R.drawable.ico_off;
    public static final int video_live_border = R.drawable.video_live_border;
    public static final int video_progress_border = R.drawable.video_progress_border;
    // The TV detail header's badge: locked, unavailable.
    public static final int badge_lock = R.drawable.ic_lock;
    public static final int badge_unavailable = R.drawable.ic_unavailable;
    public static final int imagePlaceholder = R.drawable.image_placeholder;
    // The phone settings header's avatar placeholder.
    public static final int t0 = R.drawable.ic_placeholder_circle;
}
