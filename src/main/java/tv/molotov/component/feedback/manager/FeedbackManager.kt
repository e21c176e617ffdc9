package tv.molotov.component.feedback.manager

import unnamed.FeedbackMessage as FeedbackUiModel
import kotlinx.coroutines.flow.Flow

/**
 * Shown feedback models are read back by collecting getFeedbackFlow.
 */
interface FeedbackManager {
    /**
     * Call it to show feedback
     * @param uim the model we want to show with the feedback.
     * */
    fun showFeedback(uim: FeedbackUiModel)

    /**
     * Use it to collect feedback flow
     * */
    fun getFeedbackFlow(): Flow<FeedbackUiModel>
}
