package unnamed;

/**
 * String ids (R.string) of the download, offline and dialog screens.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class Strings {
    public static final int defaultTitle = R.string.default_channel_title;
    public static final int NEW_PLAYER = R.string.new_player_unavailable;
    public static final int empty_default = R.string.empty_default;
    public static final int connection_error_title = R.string.connection_error_title;
    public static final int primary_action = R.string.primary_action;
    public static final int connection_error_secondary_button = R.string.connection_error_secondary_button;
    public static final int crash_title = R.string.crash_title;
    public static final int crash_button = R.string.crash_button;
    public static final int no_bookmarks_title = R.string.no_bookmarks_title;
    public static final int no_offline_content_title = R.string.no_offline_content_title;
    public static final int no_offline_content_subtitle = R.string.no_offline_content_subtitle;
    public static final int no_offline_content_button = R.string.no_offline_content_button;
    public static final int offline_title = R.string.offline_title;
    public static final int no_offline_content_can_download_subtitle = R.string.no_offline_content_can_download_subtitle;
    public static final int no_offline_content_cant_download_subtitle = R.string.no_offline_content_cant_download_subtitle;
    public static final int offline_first_connection_subtitle = R.string.offline_first_connection_subtitle;
    public static final int offline_first_connection_button = R.string.offline_first_connection_button;
    public static final int hint_check_connection = R.string.hint_check_connection;
    public static final int hint_check_connection_not_download_feature = R.string.hint_check_connection_not_download_feature;
    public static final int hint_check_connection_can_download = R.string.hint_check_connection_can_download;
    public static final int hint_check_connection_premium_not_download_feature = R.string.hint_check_connection_premium_not_download_feature;

    private Strings() {
    }

    public static final int devices_title = R.string.devices_title;
    public static final int devices_subtitle = R.string.devices_subtitle;
    public static final int moreOptions = R.string.parental_control_more_options;
    public static final int moreOptionsIconDescription = R.string.parental_control_more_options_icon_description;
    public static final int securityTypeIconDescription = R.string.parental_control_security_type_icon_description;
    public static final int optionSelectedDescription = R.string.parental_control_option_selected_description;
    public static final int appBarTitle = R.string.notification_settings_title;
    public static final int header = R.string.notification_settings_header;
    public static final int buttonLabel = R.string.notification_settings_save;
}
