/*
 * Moves a motion layout between drawer states, one transition at a time. setState starts the
 * transition for a new state. While a transition is running, it keeps only the latest request. On
 * completion the listener clears the running flag, runs the callback stored for an animated state
 * and then replays the queued state. currentState causes repeated requests for the same state to
 * be ignored.
 */
package tv.molotov.android.myPrograms.favorites.presentation

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import unnamed.DrawerState

class MenuDrawerMotionLayout
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MotionLayout(context, attrs, defStyleAttr) {

    init {
        setTransitionListener(
            object : TransitionAdapter() {
                override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
                    transitioning = true
                }

                override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                    transitioning = false
                    pendingCallback?.invoke()
                    pendingCallback = null
                    // The replay goes through setState with no callback, so a queued request's
                    // callback is never run.
                    queuedState?.let { setState(it, null) }
                }
            },
        )
    }

    // A state requested while a transition runs is applied once that transition completes.
    fun setState(
        newState: DrawerState,
        callback: (() -> Unit)?,
    ) {
        when {
            transitioning ->
                queuedState = newState

            newState != currentState -> {
                // Non-animated states store no callback, so any callback passed with them is
                // discarded.
                pendingCallback =
                    if (newState is DrawerState.Animated) {
                        callback
                    } else {
                        null
                    }
                startTransition(newState.transitionId())
                // currentState changes when the transition starts, not when it finishes.
                currentState = newState
                queuedState = null
            }
        }
    }

    private var transitioning: Boolean = false
    private var pendingCallback: (() -> Unit)? = null
    private var currentState: DrawerState? = null
    private var queuedState: DrawerState? = null

    private fun startTransition(id: Int) {
        setTransition(id)
        transitionToEnd()
    }
}
