/*
 * Factory that wraps a FeedbackManager's event stream as a FeedbackFlow.
 */
package unnamed

import tv.molotov.component.feedback.manager.FeedbackFlow
import tv.molotov.component.feedback.manager.FeedbackManager

fun createFeedbackFlow(manager: FeedbackManager): FeedbackFlow = FeedbackFlowWrapper(manager)
