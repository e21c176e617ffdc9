package unnamed;

/**
 * String ids (R.string) of the settings and form screens.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class StringResIds {
    private StringResIds() {
    }
    public static final int program_unavailable = R.string.program_unavailable;
    public static final int error_email_empty = R.string.sign_in_errors_empty_email;
    public static final int error_email_invalid = R.string.sign_in_errors_invalid_email;
    public static final int error_password_empty = R.string.sign_in_errors_empty_password;
    public static final int reset_password_success = R.string.sign_in_forgotten_password_reset_successful;
    public static final int ok = R.string.ok;
    public static final int error_password_blank = R.string.error_password_blank;
    public static final int invalidCardNumber = R.string.invalid_card_number;
    public static final int invalidExpiration = R.string.invalid_expiration;
    public static final int invalidCvc = R.string.invalid_cvc;
    public static final int program_upcoming = R.string.program_upcoming;
    public static final int tinder_program_ended_title = R.string.tinder_program_ended_title;
    public static final int recording_hours_left = R.string.recording_hours_left;
    public static final int notifBlockingBackPressed = R.string.notif_blocking_back_pressed;
    public static final int paywallBannerTitle = R.string.paywall_banner_title;
    public static final int paywallBannerTitleWithCondition = R.string.paywall_banner_title_with_condition;

    public static final int invalidBirthdateError = R.string.gender_birthdate_invalid_birthdate;
    public static final int tooYoungError = R.string.gender_birthdate_too_young;
    public static final int genderBirthdateTitle = R.string.gender_birthdate_title;

    public static final int selectionSummary = R.string.selectionSummary;

    public static final int rendererErrorTitle = R.string.player_renderer_error_title;
    public static final int rendererErrorMessage = R.string.player_renderer_error_message;
    public static final int rendererErrorButton = R.string.player_renderer_error_button;

    public static final int missingPageMessage = R.string.missing_page_message;
    // The phone person header's follow and record toggles.
    public static final int followButtonOff = R.string.person_follow_off;
    public static final int followButtonOn = R.string.person_follow_on;
    public static final int recordButtonOff = R.string.person_record_off;
    public static final int recordButtonOn = R.string.person_record_on;
    // The TV settings (AccountSettingsFragment, SettingsFragment2).
    public static final int ACCOUNT_SETTINGS = R.string.tv_settings_account;
    public static final int SETTINGS_CATEGORY = R.string.tv_settings_category;
    public static final int PARENTAL_CONTROL = R.string.tv_settings_parental_control;
    public static final int TV_SETTINGS = R.string.tv_settings_video;
    public static final int VERSION_CATEGORY = R.string.tv_settings_version_category;
    public static final int TV_OPTIONS = R.string.tv_settings_tv_options;
    public static final int CONSENT_SETTINGS = R.string.tv_settings_consent;
    public static final int CREATE_PASSWORD = R.string.tv_settings_create_password;
    public static final int LOGOUT = R.string.tv_settings_logout;
    public static final int OPTIONS = R.string.tv_settings_options;
    public static final int VERSION = R.string.tv_settings_version;
    public static final int WELCOME_USER = R.string.tv_settings_welcome_user;
    public static final int settingsCategoryTitle = R.string.video_settings_title;
    public static final int groupSwitchAltKey = R.string.pref_video_switch_first;
    public static final int groupSwitchAltTitle = R.string.first_video_switch_label;
    public static final int groupSwitchAltSummary = R.string.tv_settings_switch_summary;
    public static final int groupSwitchKey = R.string.pref_video_switch_second;
    public static final int groupSwitchTitle = R.string.second_video_switch_label;
    public static final int groupSwitchSummary = R.string.tv_settings_switch_summary;
    public static final int categorySwitchKey = R.string.pref_tv_switch_category;
    public static final int categorySwitchTitle = R.string.tv_settings_category_switch_label;
    public static final int categorySwitchSummary = R.string.tv_settings_switch_summary;
    public static final int conditionalSwitchKey = R.string.pref_video_switch_optional;
    public static final int conditionalSwitchTitle = R.string.optional_video_switch_label;
    public static final int conditionalSwitchSummary = R.string.optional_video_section_extra_text;
}
