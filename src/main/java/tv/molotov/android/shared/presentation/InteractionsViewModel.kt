/*
 * Turns accessibility shortcut actions into domain calls and user feedback. handleShortcutActions
 * launches one coroutine per action and picks, by action type, a use case, the action resolver or
 * a caller-supplied lambda. Record actions go through executeUseCaseAndEmitResponse, which routes
 * failures to the resolver or an error message and successes to an added or removed status
 * message. Favorite actions first pass a backend action to the resolver, with a callback that runs
 * the favorite use case and then shows fixed feedback. Only a successful resume-watching removal
 * emits on uiEvents.
 */
package tv.molotov.android.shared.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.action.domain.usecase.AddFavoriteUseCase
import tv.molotov.core.action.domain.usecase.DeleteEpisodeRecordUseCase
import tv.molotov.core.action.domain.usecase.DeleteResumeWatchingUseCase
import tv.molotov.core.action.domain.usecase.LikeProgramUseCase
import tv.molotov.core.action.domain.usecase.RemoveFavoriteUseCase
import tv.molotov.core.action.domain.usecase.ScheduleEpisodeRecordUseCase
import tv.molotov.core.action.domain.usecase.ScheduleProgramRecordUseCase
import tv.molotov.core.action.domain.usecase.UnscheduleEpisodeRecordUseCase
import tv.molotov.core.action.domain.usecase.UnscheduleProgramRecordUseCase
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import unnamed.AccessibilityActionItem
import unnamed.FeedbackMessage
import unnamed.ProgramActionEntity
import unnamed.R
import unnamed.Result

class InteractionsViewModel(
    private val feedbackManager: FeedbackManager,
    val likeProgramUseCase: LikeProgramUseCase,
    val scheduleProgramRecordUseCase: ScheduleProgramRecordUseCase,
    val scheduleEpisodeRecordUseCase: ScheduleEpisodeRecordUseCase,
    val unscheduleProgramRecordUseCase: UnscheduleProgramRecordUseCase,
    val unscheduleEpisodeRecordUseCase: UnscheduleEpisodeRecordUseCase,
    val deleteEpisodeRecordUseCase: DeleteEpisodeRecordUseCase,
    val deleteResumeWatchingUseCase: DeleteResumeWatchingUseCase,
    val addFavoriteUseCase: AddFavoriteUseCase,
    val removeFavoriteUseCase: RemoveFavoriteUseCase,
    private val actionResolver: ActionResolver,
) : ViewModel() {
    /**
     * With replay 0, a collector that subscribes later never sees past events, and with no
     * collector at all tryEmit drops the value. The one-slot extra buffer lets tryEmit succeed
     * without suspending while a slow collector still has room.
     */
    private val eventChannel = MutableSharedFlow<UiEvent.Success>(replay = 0, extraBufferCapacity = 1)
    val uiEvents = eventChannel.asSharedFlow()

    fun handleShortcutActions(action: AccessibilityActionItem.ShortcutAction) {
        // Every branch runs inside viewModelScope, so work still pending when the view model is
        // cleared is cancelled.
        viewModelScope.launch {
            when (action) {
                is AccessibilityActionItem.ShortcutAction.Like -> {
                    // Nothing happens when the program or its channelId is null, and a like never
                    // shows feedback or emits an event.
                    action.program?.run {
                        channelId?.let { likeProgramUseCase(id, it) }
                    }
                }

                is AccessibilityActionItem.ShortcutAction.ScheduleRecord -> {
                    // Scheduling counts as ADD and the three removal kinds count as REMOVE. For
                    // example, a successful schedule whose meta is "X" shows an Added status with
                    // text "X".
                    executeUseCaseAndEmitResponse(UseCaseType.ADD) { scheduleEpisodeRecordUseCase(action.program) }
                }

                is AccessibilityActionItem.ShortcutAction.SmartRecord -> {
                    executeUseCaseAndEmitResponse(UseCaseType.ADD) { scheduleProgramRecordUseCase(action.program) }
                }

                is AccessibilityActionItem.ShortcutAction.RemoveScheduledRecord -> {
                    executeUseCaseAndEmitResponse(UseCaseType.REMOVE) { unscheduleEpisodeRecordUseCase(action.program) }
                }

                is AccessibilityActionItem.ShortcutAction.DeleteRecord -> {
                    executeUseCaseAndEmitResponse(UseCaseType.REMOVE) { deleteEpisodeRecordUseCase(action.program) }
                }

                is AccessibilityActionItem.ShortcutAction.RemoveSmartRecord -> {
                    executeUseCaseAndEmitResponse(UseCaseType.REMOVE) { unscheduleProgramRecordUseCase(action.program) }
                }

                is AccessibilityActionItem.ShortcutAction.RemoveResumeWatching -> {
                    // This branch handles the result inline instead of using
                    // executeUseCaseAndEmitResponse. Failures show their message without
                    // consulting the resolver, and success emits UiEvent.Success without showing a
                    // feedback message.
                    when (val result = deleteResumeWatchingUseCase(action.program)) {
                        is Result.Failure -> showError(result.value.error.orEmpty())
                        is Result.Success -> eventChannel.tryEmit(UiEvent.Success)
                    }
                }

                is AccessibilityActionItem.ShortcutAction.AddToFavorite -> {
                    addFavorite(action.program)
                }

                is AccessibilityActionItem.ShortcutAction.RemoveFromFavorite -> {
                    removeFavorite(action.program)
                }

                is AccessibilityActionItem.ShortcutAction.CustomAction -> {
                    action.action.invoke()
                }

                // A program's play or start-over request goes to the resolver.
                is AccessibilityActionItem.ShortcutAction.BackendAction -> {
                    actionResolver.resolveAction(action.action)
                }
            }
        }
    }

    // Runs the use case, then resolves or shows its error, or shows its response title as feedback.
    private suspend fun executeUseCaseAndEmitResponse(
        type: UseCaseType,
        usecase: suspend () -> Result<DefaultErrorEntity, ProgramActionEntity>
    ) {
        when (val result = usecase()) {
            is Result.Failure -> {
                // An error that carries execute actions hands them to the resolver and shows no
                // text. Any other error shows its message, and a null message still leads to a
                // feedback call.
                when (val error = result.value) {
                    is DefaultErrorEntity.ErrorWithExecuteActions -> {
                        actionResolver.resolveActions(error.executeActions)
                    }

                    else -> {
                        showError(error.error.orEmpty())
                    }
                }
            }

            is Result.Success -> {
                // A success whose meta is null completes silently.
                result.value.meta?.let { responseTitle ->
                    showUseCaseFeedback(type, responseTitle)
                }
            }
        }
    }

    private fun addFavorite(program: ItemEntity.Program) {
        // When the program has no interactions or no onAddFavorite action, nothing is resolved,
        // called or shown.
        val addFavoriteAction = program.interactionsEntity?.onAddFavorite

        addFavoriteAction?.let { action ->
            actionResolver.resolveAction(action) {
                viewModelScope.launch {
                    // The feedback comes after the use case call in the same coroutine, so it
                    // appears only once that call returns. It is shown even when programId is null
                    // and the use case is skipped.
                    program.programId?.let { addFavoriteUseCase(it) }

                    feedbackManager.showFeedback(
                        FeedbackMessage.Status.Added({ context ->
                            context.getString(R.string.added_to_favorites)
                        }),
                    )
                }
            }
        }
    }

    private fun removeFavorite(program: ItemEntity.Program) {
        val removeFavoriteAction = program.interactionsEntity?.onRemoveFavorite

        // Same flow as addFavorite, using onRemoveFavorite, removeFavoriteUseCase and a Removed
        // status.
        removeFavoriteAction?.let { action ->
            actionResolver.resolveAction(action) {
                viewModelScope.launch {
                    program.programId?.let { removeFavoriteUseCase(it) }

                    feedbackManager.showFeedback(
                        FeedbackMessage.Status.Removed({ context ->
                            context.getString(R.string.removed_from_favorites)
                        }),
                    )
                }
            }
        }
    }

    /**
     * The lambda ignores the context it receives and returns the given text unchanged.
     */
    private fun showError(error: String) {
        feedbackManager.showFeedback(
            FeedbackMessage.Text({ error }),
        )
    }

    private fun showUseCaseFeedback(type: UseCaseType, feedback: String) {
        feedbackManager.showFeedback(
            if (type == UseCaseType.ADD) {
                FeedbackMessage.Status.Added({ feedback })
            } else {
                FeedbackMessage.Status.Removed({ feedback })
            },
        )
    }

    /**
     * Only tells showUseCaseFeedback which status to show. It is not passed to any use case.
     */
    private enum class UseCaseType { ADD, REMOVE }

    sealed class UiEvent {
        /**
         * The only event type, emitted solely after a resume-watching entry is removed.
         */
        object Success : UiEvent()
    }
}
