package unnamed

import android.view.animation.Animation

/**
 * An animation that does nothing.
 */
internal class NoOpAnimation : Animation()
