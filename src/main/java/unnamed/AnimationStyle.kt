/*
 * Lists five animation style constants, from NONE to OVERSHOOT, as a closed set.
 */
package unnamed

enum class AnimationStyle {
    NONE, ELASTIC, FADE, CIRCULAR, OVERSHOOT
}
