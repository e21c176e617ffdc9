/*
 * Adapts a FeedbackManager to FeedbackFlow by delegating each collection to the manager's
 * feedbackFlow.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.molotov.component.feedback.manager.FeedbackFlow
import tv.molotov.component.feedback.manager.FeedbackManager

/**
 * Exposes the manager's feedback flow as a [FeedbackFlow].
 */
internal class FeedbackFlowWrapper(feedbackManager: FeedbackManager) : FeedbackFlow, Flow<FeedbackEvent> {
    /**
     * The manager's flow is read once, when the wrapper is built; every collect call subscribes to
     * that stored instance.
     */
    private val flow: Flow<FeedbackEvent> = feedbackManager.feedbackFlow

    override suspend fun collect(collector: FlowCollector<FeedbackEvent>) {
        flow.collect(collector)
    }
}
