/*
 * Turns a backend Feedback action into a feedback UI message and hands it to FeedbackManager for
 * display.
 */
package unnamed

import unnamed.FeedbackMessage as FeedbackUiModel
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.actionresolver.domain.resolver.ActionResolverErrorEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity

public class FeedbackActionHandler(
    private val feedbackManager: FeedbackManager
) {
    public fun handleFeedback(
        action: BackendActionEntity.Feedback
    ): Result<ActionResolverErrorEntity, Unit> {
        // The label is read through provideMessage each time the text is requested, not when the
        // message is built.
        val feedbackUiModel = FeedbackUiModel.Message.Feedback(
            provideMessage = { action.label },
            icon = action.icon.resourceForAccessibilityTag()
        )
        feedbackManager.showFeedback(feedbackUiModel)
        // Always reports success; whether the feedback is actually shown is up to FeedbackManager.
        return Result.Success(Unit)
    }
}
