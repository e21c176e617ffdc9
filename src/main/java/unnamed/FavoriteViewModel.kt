/*
 * Adds or removes a video from favorites and hands the outcome back as a Result from one
 * suspending call. toggleFavorite suspends on a cancellable continuation and launches the add or
 * remove path in viewModelScope. Each path looks up the content's backend action, runs the local
 * use case with the program id, and then passes the action to the resolver, whose callback shows
 * feedback and resumes the continuation. When no action is found, the continuation is resumed at
 * once with an error, but the use case has still run. isFavoriteEnabled separately reports whether
 * the favorites feature is supported.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.serializer
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.action.domain.usecase.AddFavoriteUseCase
import tv.molotov.core.action.domain.usecase.RemoveFavoriteUseCase
import tv.molotov.core.actionresolver.domain.resolver.SimpleActionResolver
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.api.model.items.ActionNetworkModel
import tv.molotov.core.shared.datasource.model.unkeyedToBackendAction
import tv.molotov.model.action.Action
import tv.molotov.model.business.VideoContent
import tv.molotov.network.phoenix.util.feature.domain.model.FeatureSupportedEntity
import tv.molotov.network.phoenix.util.feature.domain.usecase.IsFeatureSupportedUseCase
import unnamed.FeedbackMessage as Feedback

class FavoriteViewModel(
    private val actionResolver: SimpleActionResolver,
    private val isFeatureSupportedUseCase: IsFeatureSupportedUseCase,
    private val feedbackManager: FeedbackManager,
    private val addFavoriteUseCase: AddFavoriteUseCase,
    private val removeFavoriteUseCase: RemoveFavoriteUseCase
) : ViewModel() {

    /**
     * This is a cold flow, so each collector runs the feature check again and receives one value.
     */
    val isFavoriteEnabled: Flow<Boolean> = flow {
        emit(isFeatureSupportedUseCase(FeatureSupportedEntity.USE_FAVORITES))
    }

    private suspend fun removeFromFavorites(
        content: VideoContent,
        continuation: CancellableContinuation<Result<DefaultErrorEntity, String>>
    ) {
        // Only the first key of onRemoveFavorite is used, and a null action map, an empty key list
        // or a missing entry all end as a null backendAction.
        val action = content.actionMap?.get(content.onRemoveFavorite?.firstOrNull())
        val backendAction = action?.toActionNetworkModel()?.unkeyedToBackendAction()
        // This runs before the resolver and whether or not a backend action was found.
        removeFavoriteUseCase(content.video.programId)
        backendAction?.let {
            // The continuation is resumed only from the last callback passed here, so the resolver
            // has to call it once for toggleFavorite to return; a second resume of a
            // CancellableContinuation throws.
            actionResolver.resolveAction(it, {}, { result -> onRemoveFavoriteResult(continuation, result) })
        }
        // Without this branch, toggleFavorite would stay suspended for content that has no remove
        // action.
        if (backendAction == null) {
            continuation.resume(Result.Error(DefaultErrorEntity.Unknown("no action found when removing from favorites")))
        }
    }

    private fun onRemoveFavoriteResult(
        continuation: CancellableContinuation<Result<DefaultErrorEntity, String>>,
        result: Result<*, *>
    ) {
        when (result) {
            is Result.Success -> {
                // The message text is built lazily from the Context that the feedback manager
                // passes to the lambda.
                feedbackManager.showFeedback(Feedback.Success.Removed({ getRemoveSuccessText(it) }))
                continuation.resume(Result.Success("Remove from favorites with success"))
            }
            is Result.Error -> {
                // The same error feedback is shared with the add path.
                showFailureFeedback()
                continuation.resume(Result.Error(
                    DefaultErrorEntity.Unknown("something failed when removing from favorites")
                ))
            }
        }
    }

    private fun getRemoveSuccessText(context: Context) = context.getString(R.string.favorite_removed)

    private fun showFailureFeedback() {
        feedbackManager.showFeedback(Feedback.Error({ getFailureText(it) }))
    }

    private fun getFailureText(context: Context) = context.getString(R.string.favorite_error)

    private suspend fun addToFavorites(
        content: VideoContent,
        continuation: CancellableContinuation<Result<DefaultErrorEntity, String>>
    ) {
        // This lookup works like the remove path, but it uses the first key of onAddFavorite.
        val action = content.actionMap?.get(content.onAddFavorite?.firstOrNull())
        val backendAction = action?.toActionNetworkModel()?.unkeyedToBackendAction()
        // This runs even when backendAction is null, before the error resume below.
        addFavoriteUseCase(content.video.programId)
        backendAction?.let {
            actionResolver.resolveAction(it, {}, { result -> onAddFavoriteResult(continuation, result) })
        }
        // This resumes with an error so the caller never waits on content that lacks an add
        // action.
        if (backendAction == null) {
            continuation.resume(Result.Error(DefaultErrorEntity.Unknown("no action found when adding to favorites")))
        }
    }

    private fun onAddFavoriteResult(
        continuation: CancellableContinuation<Result<DefaultErrorEntity, String>>,
        result: Result<*, *>
    ) {
        when (result) {
            is Result.Success -> {
                // Feedback is shown before the continuation resumes with the success string.
                feedbackManager.showFeedback(Feedback.Success.Added({ getAddSuccessText(it) }))
                continuation.resume(Result.Success("Added to favorites with success"))
            }
            is Result.Error -> {
                showFailureFeedback()
                continuation.resume(Result.Error(
                    DefaultErrorEntity.Unknown("something failed when adding to favorites")
                ))
            }
        }
    }

    private fun getAddSuccessText(context: Context) = context.getString(R.string.favorite_added)

    // Goes through Gson JSON to turn the legacy action into its kotlinx-serialization network model.
    fun Action.toActionNetworkModel(): ActionNetworkModel = defaultJson.decodeFromString(
        serializer<ActionNetworkModel>(),
        Gson().toJson(this)
    )

    // The continuation is resumed by the action resolver callback of the add/remove call, or at once
    // with an error when the content has no such action.
    suspend fun toggleFavorite(selected: Boolean, content: VideoContent) =
        suspendCancellableCoroutine<Result<DefaultErrorEntity, String>> { continuation ->
            viewModelScope.launch {
                // When selected is true the content is added, and when it is false it is removed.
                when (selected) {
                    true -> addToFavorites(content, continuation)
                    false -> removeFromFavorites(content, continuation)
                }
            }
        }
}
