/*
 * Two directions of travel, used to choose step transition animations.
 */
package tv.molotov.feature.onboarding.signup;

/**
 * Navigation direction.
 */
public enum Direction {
    LEFT_TO_RIGHT, RIGHT_TO_LEFT
}
