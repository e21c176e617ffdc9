package unnamed;

/**
 * Layout ids (R.layout) of the screens, items and data-binding layouts.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class LayoutIds {
    public static final int activity_cast = R.layout.activity_cast;
    public static final int MINI_CAST_CONTROLLER = R.layout.mini_cast_controller;
    public static final int sectionTabsLayout = R.layout.section_tabs;
    public static final int Z = R.layout.parental_control_pin;
    public static final int castPlayerOverlay = R.layout.cast_player_overlay;
    private LayoutIds() {
    }
    public static final int permanent_snackbar = R.layout.permanent_snackbar;
    public static final int layout_numeric_keyboard = R.layout.layout_numeric_keyboard;
    public static final int preference_badge = R.layout.preference_badge;
    public static final int activity_special_crash = R.layout.activity_special_crash;
    public static final int activityVideoSettings = R.layout.activity_video_settings;
    public static final int activityBlocked = R.layout.activity_blocked;
    public static final int notificationDialog = R.layout.notification_dialog;
    public static final int actionListItem = R.layout.action_list_item;
    public static final int custom_snackbar = R.layout.custom_snackbar;
    public static final int custom_snackbar_alt = R.layout.custom_snackbar_alt;
    public static final int landing = R.layout.landing;
    public static final int activity_login_signup = R.layout.activity_login_signup;
    public static final int activity_landing = R.layout.activity_landing;
    public static final int activity_login_forgotten_password = R.layout.activity_login_forgotten_password;
    public static final int splash = R.layout.splash;
    public static final int splashTv = R.layout.splash_tv;
    public static final int view_placeholder = R.layout.view_placeholder;
    public static final int view_placeholder_tv = R.layout.view_placeholder_tv;
}
