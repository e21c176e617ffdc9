package unnamed;

/**
 * String ids (R.string) of the app.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class AppStrings {
    public static final int appName = R.string.app_name;
    public static final int castUnavailableTitle = R.string.cast_unavailable_title;
    public static final int castUnavailableMessage = R.string.cast_unavailable_message;
    public static final int notification_channel_bookmark_name = R.string.notification_channel_bookmark_name;
    public static final int notification_channel_bookmark_description = R.string.notification_channel_bookmark_description;
    public static final int notification_channel_follow_name = R.string.notification_channel_follow_name;
    public static final int notification_channel_follow_description = R.string.notification_channel_follow_description;
    public static final int notification_channel_news_name = R.string.notification_channel_news_name;
    public static final int notification_channel_news_description = R.string.notification_channel_news_description;
    public static final int notification_channel_program_name = R.string.notification_channel_program_name;
    public static final int notification_channel_program_description = R.string.notification_channel_program_description;
    public static final int notification_channel_account_name = R.string.notification_channel_account_name;
    public static final int notification_channel_account_description = R.string.notification_channel_account_description;
    public static final int notification_channel_download_name = R.string.notification_channel_download_name;
    public static final int notification_channel_download_description = R.string.notification_channel_download_description;
    public static final int notifications_title = R.string.notifications_title;
    public static final int menu_continue_watching = R.string.menu_continue_watching;
    public static final int account_profile = R.string.account_profile;
    public static final int account_products = R.string.account_products;
    public static final int account_parental_control = R.string.account_parental_control;
    public static final int account_payment = R.string.account_payment;
    public static final int account_devices = R.string.account_devices;
    public static final int account_storage = R.string.account_storage;
    public static final int videoSettingsTitle = R.string.video_settings_title;
    public static final int firstVideoSwitchKey = R.string.pref_video_switch_first;
    public static final int secondVideoSwitchKey = R.string.pref_video_switch_second;
    public static final int optionalVideoSwitchKey = R.string.pref_video_switch_optional;
    public static final int blocked_title = R.string.blocked_title;
    public static final int blocked_message = R.string.blocked_message;
    public static final int blocked_button = R.string.blocked_button;
    public static final int warning_title = R.string.warning_title;
    public static final int warning_message = R.string.warning_message;
    public static final int maintenance_title = R.string.maintenance_title;
    public static final int maintenance_message = R.string.maintenance_message;
    public static final int maintenance_button = R.string.maintenance_button;

    private AppStrings() {
    }
}
