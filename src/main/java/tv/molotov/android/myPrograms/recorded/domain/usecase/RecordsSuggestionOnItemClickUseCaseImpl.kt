/*
 * Handles clicks on record suggestions: non-program items go to the default click handler, while a
 * program first triggers onProgramClickAction and then has an episode record scheduled. The
 * scheduling result drives feedback. Success shows its meta text, and failure calls
 * onFailedAction, then either resolves the error's execute actions or shows its error text. All
 * work runs in a coroutine launched on the caller's scope, so invoke returns before scheduling
 * finishes.
 */
package tv.molotov.android.myPrograms.recorded.domain.usecase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tv.molotov.android.shared.presentation.usecase.DefaultOnItemClickUseCase
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.action.domain.usecase.ScheduleEpisodeRecordUseCase
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import unnamed.FeedbackMessage as Feedback
import unnamed.Result

class RecordsSuggestionOnItemClickUseCaseImpl(
    private val scheduleEpisodeRecordUseCase: ScheduleEpisodeRecordUseCase,
    private val actionResolver: ActionResolver,
    private val defaultOnItemClickUseCase: DefaultOnItemClickUseCase,
    private val feedbackManager: FeedbackManager
) : RecordsSuggestionOnItemClickUseCase {

    /**
     * Wraps the text in a lambda-based success or failure feedback and passes it to the feedback
     * manager.
     */
    private fun showResponseFeedback(
        responseType: ResponseType,
        message: String
    ) {
        val feedback = when (responseType) {
            ResponseType.SUCCESS -> Feedback.Success.Text(message = { message })
            ResponseType.FAILURE -> Feedback.Failure(message = { message })
        }

        feedbackManager.showFeedback(
            feedback
        )
    }

    override fun invoke(
        scope: CoroutineScope,
        item: ItemEntity,
        onProgramClickAction: (ItemEntity.Program) -> Unit,
        onFailedAction: (ItemEntity.Program) -> Unit
    ) {
        scope.launch {
            if (item !is ItemEntity.Program) {
                defaultOnItemClickUseCase(scope, item)
                return@launch
            }
            // Runs before the schedule request, so the caller's click reaction happens even when
            // scheduling later fails.
            onProgramClickAction(item)
            when (val result = scheduleEpisodeRecordUseCase(item)) {
                is Result.Success -> result.value.meta?.let {
                    showResponseFeedback(ResponseType.SUCCESS, it)
                }
                is Result.Error -> {
                    onFailedAction(item)
                    // Errors carrying execute actions are resolved instead of shown as text, and a
                    // null error text shows nothing.
                    when (val error = result.error) {
                        is DefaultErrorEntity.ErrorWithExecuteActions ->
                            actionResolver.resolveActions(error.executeActions)
                        else -> error.error?.let {
                            showResponseFeedback(ResponseType.FAILURE, it)
                        }
                    }
                }
            }
        }
    }
}
