/*
 * Turns each toggle result emitted by the injected MyChannelViewModel into a snackbar on the given
 * view. bind collects the events on the owner's lifecycleScope with no lifecycle-state gating, so
 * collection continues until that scope is cancelled. Each event becomes a success or failure
 * FeedbackMessage that carries the event's label.
 */
package tv.molotov.android.component

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tv.molotov.android.ui.mobile.MyChannelViewModel
import unnamed.FeedbackMessage
import unnamed.FeedbackSnackbarFactory as SnackbarFeedback

class MyChannelAlertingViewBinder(
    private val lifecycleOwner: LifecycleOwner,
    private val view: View
) : KoinComponent {

    private val viewModel by inject<MyChannelViewModel>()

    /**
     * Nothing here cancels an earlier collector, so every call adds another one.
     */
    fun bind() {
        viewModel.events
            .onEach { displayMyChannelActionFeedback(it) }
            .launchIn(lifecycleOwner.lifecycleScope)
    }

    private fun displayMyChannelActionFeedback(action: MyChannelViewModel.ToggleState) {
        val feedbackMessage = when (action) {
            is MyChannelViewModel.ToggleState.Added -> FeedbackMessage.Success.Added {
                action.label
            }

            is MyChannelViewModel.ToggleState.Removed -> FeedbackMessage.Success.Removed {
                action.label
            }
            is MyChannelViewModel.ToggleState.Failure -> FeedbackMessage.Failure {
                action.label
            }
        }

        // make can return null, and in that case no feedback is shown.
        SnackbarFeedback.make(view, feedbackMessage)?.show()
    }
}
