/*
 * Shows each message from the shared FeedbackFlow as a snackbar, either on a view of an activity
 * or on the header of the first row of a leanback fragment. Both extensions get the flow from Koin
 * and collect it only while the lifecycle is at least STARTED. Collection ends when lifecycleScope
 * is cancelled.
 */
package tv.molotov.component.feedback.delegate

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.leanback.app.RowsSupportFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.get
import tv.molotov.component.feedback.manager.FeedbackFlow
import unnamed.FeedbackMessage
import unnamed.FeedbackSnackbarFactory

/**
 * Each call launches another collector, so repeated calls show every message more than once. A
 * message is dropped when no view with coordinatorLayoutId exists.
 */
fun AppCompatActivity.delegateFeedback(coordinatorLayoutId: Int) {
    get<FeedbackFlow>()
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { feedbackMessage ->
                findViewById<View>(coordinatorLayoutId)?.showFeedback(feedbackMessage)
            }
            .launchIn(lifecycleScope)
}

/**
 * Messages are dropped while row 0 or its header view holder is absent, for example before the
 * adapter has any rows.
 */
fun RowsSupportFragment.delegateFeedback() {
    get<FeedbackFlow>()
        .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        .onEach { feedbackMessage ->
            findRowViewHolderByPosition(0)?.headerViewHolder?.view?.showFeedback(feedbackMessage)
        }
        .launchIn(lifecycleScope)
}

/**
 * Yields null and shows nothing when the factory returns no snackbar.
 */
private fun View.showFeedback(feedbackMessage: FeedbackMessage): Unit? =
    FeedbackSnackbarFactory
        .make(this, feedbackMessage)
        ?.show()
