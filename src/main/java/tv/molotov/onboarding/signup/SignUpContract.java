package tv.molotov.onboarding.signup;

/**
 * Defines the actions available to the SignUp fragments.
 */
public interface SignUpContract {

    /**
     * Sends the sign up request.
     */
    void send();

    /**
     * Go to the next step.
     */
    void changeStep();

    /**
     * Goes back to a given step.
     *
     * @param step The step to go back to.
     */
    void goTo(int step);

    /**
     * @return The params of the sign up request.
     */
    SignUpBuilder builder();
}
