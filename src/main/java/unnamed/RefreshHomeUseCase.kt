/*
 * Refreshes the home in a coroutine launched on the caller's scope. Any error result is logged,
 * and an error feedback is shown unless the error is a cancellation. onSuccess is then invoked.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tv.molotov.android.home.domain.repo.HomeRepository
import tv.molotov.android.home.domain.usecase.RefreshHomeUseCase
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.request.error.DefaultErrorEntity

/**
 * Creates a [RefreshHomeUseCase] that refreshes the home and shows a feedback when it fails.
 */
internal fun createRefreshHomeUseCase(
    repository: HomeRepository,
    feedbackManager: FeedbackManager,
) = object : RefreshHomeUseCase {
    // Returns the Job from launch, so the caller can cancel or join the refresh.
    override fun invoke(
        scope: CoroutineScope,
        force: Boolean,
        onSuccess: () -> Unit,
    ) = scope.launch { refreshHomeCoroutine(repository, force, feedbackManager, onSuccess) }
}

private suspend fun refreshHomeCoroutine(
    repository: HomeRepository,
    force: Boolean,
    feedbackManager: FeedbackManager,
    onSuccess: () -> Unit,
) {
    // The force flag is handed to the repository unchanged.
    val result = repository.refreshHome(force)

    if (result is Result.Error) {
        Logger.log(result.error.toString())

        // A cancellation is logged but raises no feedback, so a stopped refresh shows no error
        // message.
        if (result.error !is DefaultErrorEntity.Cancellation) {
            feedbackManager.showFeedback(
                FeedbackMessage.Error({
                    result.error.error
                }),
            )
        }
    }

    onSuccess()
}
