/*
 * Lists the five animation effects a caller can choose from.
 */
package unnamed

enum class AnimationEffect {
        NONE,
        HEARTBEAT,
        SHAKE,
        BREATH,
        ROTATE
    }
