/*
 * Factory that builds the click use case implementation; its parameter order differs from the
 * constructor's, so arguments are reordered when they are passed through.
 */
package tv.molotov.android.myPrograms.recorded.domain.usecase

import tv.molotov.android.shared.presentation.usecase.DefaultOnItemClickUseCase
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.action.domain.usecase.ScheduleEpisodeRecordUseCase
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver

fun getRecordsSuggestionOnItemClickUseCase(
    onItemClickUseCase: DefaultOnItemClickUseCase,
    scheduleEpisodeRecordUseCase: ScheduleEpisodeRecordUseCase,
    feedbackManager: FeedbackManager,
    actionResolver: ActionResolver
): RecordsSuggestionOnItemClickUseCase {
    // Positional order must match the constructor: schedule use case, resolver, default click
    // handler, feedback manager.
    return RecordsSuggestionOnItemClickUseCaseImpl(
        scheduleEpisodeRecordUseCase,
        actionResolver,
        onItemClickUseCase,
        feedbackManager
    )
}
