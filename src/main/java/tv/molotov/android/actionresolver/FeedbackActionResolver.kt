/*
 * Turns a backend Feedback action into a feedback message UI model and shows it through the
 * feedback manager, returning success with no failure path.
 */
package tv.molotov.android.actionresolver

import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.actionresolver.domain.resolver.ActionResolverErrorEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import unnamed.FeedbackMessage
import unnamed.Result
import unnamed.resourceForAccessibilityTag

class FeedbackActionResolver(private val feedbackManager: FeedbackManager) {
    fun handle(action: BackendActionEntity.Feedback): Result<ActionResolverErrorEntity, Unit> {
        // The label is read only when the lambda is called. The icon's accessibility tag is mapped
        // to a drawable resource.
        val uiModel = FeedbackMessage.Content.UiModel(
                lazyTextGetter = { action.label },
                actionDrawableId = action.icon.resourceForAccessibilityTag()
        )
        feedbackManager.showFeedback(uiModel)
        return Result.Success(Unit)
    }
}
