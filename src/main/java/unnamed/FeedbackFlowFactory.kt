package unnamed

import kotlinx.coroutines.flow.FlowCollector
import tv.molotov.component.feedback.manager.FeedbackFlow
import tv.molotov.component.feedback.manager.FeedbackManager

/**
 * Makes the [FeedbackFlow] that screens collect from the shared [FeedbackManager]'s flow.
 */
object FeedbackFlowFactory {
    fun create(manager: FeedbackManager): FeedbackFlow = object : FeedbackFlow {
        private val flow = manager.getFeedbackFlow()

        override suspend fun collect(collector: FlowCollector<FeedbackMessage>) {
            flow.collect(collector)
        }
    }
}
