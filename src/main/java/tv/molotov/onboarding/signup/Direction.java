package tv.molotov.onboarding.signup;

/**
 * Transition direction; replaceFragment uses it to pick which pair of fragment animations to play.
 */
public enum Direction {
    /**
     * Direction when going back to a previous step.
     */
    LEFT_TO_RIGHT,
    /**
     * Direction when going to the next step.
     */
    RIGHT_TO_LEFT,
}
