/*
 * Operations a sign-up wizard host exposes: step changes, builder access and submission.
 */
package tv.molotov.android.mobile.ui.signup;

public interface SignUpContract {

    void changeStep();

    SignUpBuilder builder();

    void send();

    void goTo(int x);
}
