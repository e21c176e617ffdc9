/*
 * Drives the menu drawer's MotionLayout transitions from TransitionEvent values and runs them one
 * at a time. A request made during a transition is parked and replayed when that transition
 * completes. An optional callback runs only after an Open transition finishes. The listener set in
 * init and showState share the transitioning flag and the current, pending and callback fields.
 */
package tv.molotov.android.myPrograms.shared.presentation

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import kotlin.Function0 as ActionCallback
import unnamed.TransitionEvent

class MenuDrawerMotionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr) {

    /// Transition state
    private var pendingAction: ActionCallback<Unit>? = null
    private var transitioning = false

    /// Current state
    private var currentState: TransitionEvent? = null
    private var pendingState: TransitionEvent? = null

    init {
        setTransitionListener(object : TransitionAdapter() {
            override fun onTransitionStarted(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int
            ) {
                transitioning = true
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                // The flag is cleared before the replay below; otherwise showState would park the
                // pending state again instead of applying it.
                transitioning = false
                pendingAction?.invoke()
                pendingAction = null
                pendingState?.let { showState(it, null) }
            }
        })
    }

    private fun applyTransition(transitionId: Int) {
        // When the scene has no transition with this id, nothing animates.
        getTransition(transitionId)?.let {
            setTransition(it)
            transitionToState(it.endConstraintSetId)
        }
    }

    fun showState(newState: TransitionEvent, onMenuOpenedAction: ActionCallback<Unit>?) {
        when {
            // Only the latest request is kept, and any callback passed with it is discarded
            // because the replay passes null.
            transitioning -> pendingState = newState
            newState == currentState -> return
            else -> {
                pendingAction = if (newState is TransitionEvent.Open) onMenuOpenedAction else null
                applyTransition(newState.transitionId)
                currentState = newState
                pendingState = null
            }
        }
    }
}
