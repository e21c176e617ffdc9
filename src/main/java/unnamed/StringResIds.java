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
    // The TV settings (AccountSettingsFragment, TvVideoSettingsFragment).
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
    // The phone settings list (ui/mobile/settings/ProfileFragment): its rows' keys and titles.
    public static final int y2 = R.string.y2;
    public static final int T2 = R.string.T2;
    public static final int O2 = R.string.O2;
    public static final int C1 = R.string.C1;
    public static final int C2 = R.string.C2;
    public static final int X2 = R.string.X2;
    public static final int D2 = R.string.D2;
    public static final int Y2 = R.string.Y2;
    public static final int s2 = R.string.s2;
    public static final int z2 = R.string.z2;
    public static final int c = R.string.c;
    public static final int E2 = R.string.E2;
    public static final int g = R.string.g;
    public static final int t2 = R.string.t2;
    public static final int P2 = R.string.P2;
    public static final int J2 = R.string.J2;
    public static final int H2 = R.string.H2;
    public static final int c3 = R.string.c3;
    public static final int w2 = R.string.w2;
    public static final int R2 = R.string.R2;
    public static final int I2 = R.string.I2;
    public static final int e3 = R.string.e3;
    public static final int G2 = R.string.G2;
    public static final int b3 = R.string.b3;
    public static final int L2 = R.string.L2;
    public static final int i3 = R.string.i3;
    public static final int A2 = R.string.A2;
    public static final int V2 = R.string.V2;
    public static final int l1 = R.string.l1;
    public static final int F2 = R.string.F2;
    public static final int Z2 = R.string.Z2;
    public static final int v2 = R.string.v2;
    public static final int U2 = R.string.U2;
    public static final int M2 = R.string.M2;
    public static final int n2 = R.string.n2;
}
