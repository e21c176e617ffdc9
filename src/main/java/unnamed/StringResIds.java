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
}
