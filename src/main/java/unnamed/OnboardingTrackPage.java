/*
 * Defines fixed tracking page identifiers for login, sign-up, payment, settings, player and other
 * screens as shared static constants. The constructor is private, so these fields are the only
 * OnboardingTrackPage instances. Each constant hands its page string to TrackPage.
 */
package unnamed;

import androidx.annotation.NonNull;

import tv.molotov.model.tracking.TrackPage;

public class OnboardingTrackPage extends TrackPage {

    /**
     * The page string of appLink does not match its field name.
     */
    public final static OnboardingTrackPage appLink = new OnboardingTrackPage("molotov_link");
    public final static OnboardingTrackPage connectMyTv = new OnboardingTrackPage("connect_my_tv");
    public final static OnboardingTrackPage forgottenPassword = new OnboardingTrackPage("forgotten_password");
    public final static OnboardingTrackPage login = new OnboardingTrackPage("login");
    public final static OnboardingTrackPage signUp = new OnboardingTrackPage("sign_up");
    public final static OnboardingTrackPage signUpEmail = new OnboardingTrackPage("sign_up_email");
    public final static OnboardingTrackPage signUpPassword = new OnboardingTrackPage("sign_up_password");
    public final static OnboardingTrackPage signUpGender = new OnboardingTrackPage("sign_up_gender");
    public final static OnboardingTrackPage signUpBirthDate = new OnboardingTrackPage("sign_up_birth_date");
    public final static OnboardingTrackPage live = new OnboardingTrackPage("live");
    /**
     * CHOOSE_PEOPLE and choosePeople are separate objects that carry the same "choose_people"
     * string.
     */
    public final static OnboardingTrackPage CHOOSE_PEOPLE = new OnboardingTrackPage("choose_people");
    /**
     * player is a plain TrackPage, not an OnboardingTrackPage. PLAYER, further down, is an
     * OnboardingTrackPage with the same "player" string.
     */
    public final static TrackPage player = new TrackPage("player");
    public final static OnboardingTrackPage splashScreen = new OnboardingTrackPage("splash_screen");
    public final static OnboardingTrackPage landing = new OnboardingTrackPage("landing");
    public final static OnboardingTrackPage prospect = new OnboardingTrackPage("prospect");
    public final static OnboardingTrackPage choosePeople = new OnboardingTrackPage("choose_people");
    public final static OnboardingTrackPage deviceManagement = new OnboardingTrackPage("device_management");
    public final static OnboardingTrackPage settings = new OnboardingTrackPage("settings");
    public final static OnboardingTrackPage passwordCreation = new OnboardingTrackPage("password_creation");
    public final static OnboardingTrackPage genderBirthdate = new OnboardingTrackPage("gender_birthdate");
    public final static OnboardingTrackPage crash = new OnboardingTrackPage("crash");
    public final static OnboardingTrackPage blocked = new OnboardingTrackPage("blocked");
    public final static OnboardingTrackPage paymentEmail = new OnboardingTrackPage("payment_email");
    public final static OnboardingTrackPage paymentNewCard = new OnboardingTrackPage("payment_new_card");
    public final static OnboardingTrackPage notificationSettings = new OnboardingTrackPage("notification_settings");

    private OnboardingTrackPage(@NonNull String page) {
        super(page);
    }
    /**
     * Although it is declared after the constructor, static fields are initialized in textual
     * order, so PLAYER is created after all the fields above.
     */
    public final static OnboardingTrackPage PLAYER = new OnboardingTrackPage("player");
}
