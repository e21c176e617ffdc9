/*
 * Adapts Animation.AnimationListener to optional lambdas: each listener callback passes its
 * animation to the matching stored function, and does nothing while that function is unset.
 */
package unnamed

import android.view.animation.Animation

class AnimationCallbacks : Animation.AnimationListener {

    private var onStart: ((Animation?) -> Unit)? = null
    private var onEnd: ((Animation?) -> Unit)? = null
    private var onRepeat: ((Animation?) -> Unit)? = null

    override fun onAnimationEnd(animation: Animation?) {
        onEnd?.invoke(animation)
    }

    override fun onAnimationRepeat(animation: Animation?) {
        onRepeat?.invoke(animation)
    }

    override fun onAnimationStart(animation: Animation?) {
        onStart?.invoke(animation)
    }

    /**
     * Replaces any earlier end handler, so only the latest one runs.
     */
    fun setOnEnd(func: (Animation?) -> Unit) {
        this.onEnd = func
    }

}
