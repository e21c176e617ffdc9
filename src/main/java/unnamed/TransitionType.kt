/*
 * Lists the available transitions: none or fade.
 */
package unnamed

enum class TransitionType {
    NONE,
    FADE
}
