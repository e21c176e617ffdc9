package tv.molotov.feature.onboarding.signup;

/**
 * Sign up contract.
 *
 * @see SignUpFormBuilder
 */
public interface SignUpContract {
    /**
     * Advances the wizard one step, or submits once the last step is shown.
     */
    void changeStep();

    SignUpFormBuilder builder();

    void send();
}
