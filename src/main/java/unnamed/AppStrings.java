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
    public static final int cast_loading = R.string.cast_loading;
    public static final int cast_connected_to = R.string.cast_connected_to;
    public static final int seek_not_available = R.string.seek_not_available;
    public static final int start_over_not_available = R.string.start_over_not_available;
    public static final int track_selection_title = R.string.track_selection_title;
    public static final int ad_remaining_time = R.string.ad_remaining_time;
    public static final int skip_ad = R.string.skip_ad;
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
    public static final int castHintKey = R.string.pref_cast_hint_shown;
    public static final int castWarningKey = R.string.pref_cast_warning_shown;
    public static final int discoverHintKey = R.string.pref_discover_hint_shown;
    public static final int downloadHintKey = R.string.pref_download_hint_shown;
    public static final int content_not_playable = R.string.content_not_playable;
    public static final int cancel = R.string.action_cancel;
    public static final int removeSmartRecordTitle = R.string.remove_smart_record_title;
    public static final int removeSmartRecordMessage = R.string.remove_smart_record_message;
    public static final int removeSmartRecordConfirm = R.string.remove_smart_record_confirm;
    public static final int deleteRecordingTitle = R.string.delete_recording_title;
    public static final int deleteRecordingMessage = R.string.delete_recording_message;
    public static final int deleteRecordingConfirm = R.string.delete_recording_confirm;
    public static final int recordingScheduledMessage = R.string.recording_scheduled_message;
    public static final int scheduledRecordingDeletedMessage = R.string.scheduled_recording_deleted_message;
    public static final int recordingDeletedMessage = R.string.recording_deleted_message;

    private AppStrings() {
    }
    public static final int programTitleFormat = R.string.program_title_format;
    public static final int liveShortcutShortLabel = R.string.shortcut_live_short;
    public static final int liveShortcutLongLabel = R.string.shortcut_live_long;
    public static final int bookmarksShortcutShortLabel = R.string.shortcut_bookmarks_short;
    public static final int bookmarksShortcutLongLabel = R.string.shortcut_bookmarks_long;
    public static final int continueWatchingShortcutLongLabel = R.string.shortcut_continue_watching_long;
    public static final int searchShortcutShortLabel = R.string.shortcut_search_short;
    public static final int searchShortcutLongLabel = R.string.shortcut_search_long;
    public static final int landingTitle1 = R.string.landing_title_1;
    public static final int landingSubtitle1 = R.string.landing_subtitle_1;
    public static final int landingTitle2 = R.string.landing_title_2;
    public static final int landingSubtitle2 = R.string.landing_subtitle_2;
    public static final int landingTitle3 = R.string.landing_title_3;
    public static final int landingSubtitle3 = R.string.landing_subtitle_3;
    public static final int landingTitle4 = R.string.landing_title_4;
    public static final int landingSubtitle4 = R.string.landing_subtitle_4;
    public static final int landingTitle5 = R.string.landing_title_5;
    public static final int landingSubtitle5 = R.string.landing_subtitle_5;
    public static final int landingTitle6 = R.string.landing_title_6;
    public static final int landingSubtitle6 = R.string.landing_subtitle_6;
    public static final int landingTitle7 = R.string.landing_title_7;
    public static final int landingSubtitle7 = R.string.landing_subtitle_7;
    public static final int db_tech_landing_title_1 = R.string.landing_title_1;
    public static final int db_tech_landing_subtittle_1 = R.string.landing_subtitle_1;
    public static final int db_tech_landing_title_2 = R.string.landing_title_2;
    public static final int db_tech_landing_subtittle_2 = R.string.landing_subtitle_2;
    public static final int db_tech_landing_title_3 = R.string.landing_title_3;
    public static final int db_tech_landing_subtittle_3 = R.string.landing_subtitle_3;
    public static final int db_tech_landing_title_4 = R.string.landing_title_4;
    public static final int db_tech_landing_subtittle_4 = R.string.landing_subtitle_4;
    public static final int db_tech_landing_title_5 = R.string.landing_title_5;
    public static final int db_tech_landing_subtittle_5 = R.string.landing_subtitle_5;
    public static final int sign_in_errors_empty_email = R.string.sign_in_errors_empty_email;
    public static final int sign_in_errors_invalid_email = R.string.sign_in_errors_invalid_email;
    public static final int sign_in_errors_empty_password = R.string.sign_in_errors_empty_password;
    public static final int sign_in_errors_invalid_password = R.string.sign_in_errors_invalid_password;
    public static final int register_login_button = R.string.register_login_button;
    public static final int account_menu_login = R.string.account_menu_login;
    public static final int sign_in_forgotten_password_reset_successful = R.string.sign_in_forgotten_password_reset_successful;
}
