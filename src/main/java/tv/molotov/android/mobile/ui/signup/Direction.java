/*
 * Direction of a wizard step transition, which selects the fragment animations.
 */
package tv.molotov.android.mobile.ui.signup;

public enum Direction {
    LEFT_TO_RIGHT,
    RIGHT_TO_LEFT;
}
