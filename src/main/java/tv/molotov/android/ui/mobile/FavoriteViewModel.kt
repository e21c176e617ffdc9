/*
 * Adds or removes a video from favorites and reports the outcome to a suspending caller.
 * toggleFavorite turns the callback-based resolver into a suspend call: it opens a cancellable
 * continuation, launches work in viewModelScope and passes the continuation to the add or remove
 * helper. That helper resumes the continuation from the resolver's result callback, or directly
 * when no action is found. Each helper first calls its use case with the program id, then converts
 * the stored Action through JSON into a backend entity for the resolver, and shows feedback on
 * success or failure.
 */
package tv.molotov.android.ui.mobile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.serializer
import tv.molotov.common.jsonSerializer
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.action.domain.usecase.AddFavoriteUseCase
import tv.molotov.core.action.domain.usecase.RemoveFavoriteUseCase
import tv.molotov.core.actionresolver.domain.resolver.SimpleActionResolver
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.api.model.items.ActionNetworkModel
import tv.molotov.core.shared.datasource.model.unkeyedToBackendAction as toBackendActionEntity
import tv.molotov.model.action.Action
import tv.molotov.model.business.VideoContent
import tv.molotov.network.phoenix.util.feature.domain.model.FeatureSupportedEntity
import tv.molotov.network.phoenix.util.feature.domain.usecase.IsFeatureSupportedUseCase
import unnamed.Result as Either
import unnamed.FeedbackMessage
import unnamed.R

class FavoriteViewModel(
    private val actionResolver: SimpleActionResolver,
    private val isFeatureSupportedUseCase: IsFeatureSupportedUseCase,
    private val feedbackManager: FeedbackManager,
    private val addFavoriteUseCase: AddFavoriteUseCase,
    private val removeFavoriteUseCase: RemoveFavoriteUseCase
) : ViewModel() {

    /**
     * Cold flow: each collector runs the feature check once and receives a single Boolean.
     */
    val isFavoriteEnabled: Flow<Boolean> =
        flow { emit(isFeatureSupportedUseCase(FeatureSupportedEntity.USE_FAVORITES)) }

    // Suspends until the favorite action has been resolved and the continuation resumed.
    suspend fun toggleFavorite(
        selected: Boolean,
        content: VideoContent,
    ): Either<DefaultErrorEntity, String> =
        suspendCancellableCoroutine { continuation ->
            viewModelScope.launch {
                // The launched coroutine runs in viewModelScope rather than the caller's scope. A
                // true selected adds and a false one removes, and the caller stays suspended until
                // a helper resumes the continuation.
                if (selected) {
                    addToFavorites(content, continuation)
                } else {
                    removeFromFavorites(content, continuation)
                }
            }
        }

    private suspend fun addToFavorites(
        content: VideoContent,
        continuation: CancellableContinuation<Either<DefaultErrorEntity, String>>
    ) {
        val actionMap = content.actionMap
        // Only the first key of onAddFavorite is used, so ["fav", "x"] looks up actionMap["fav"].
        // A null or empty list gives a null key.
        val onFavoriteAction = actionMap?.get(content.onAddFavorite?.firstOrNull())
        val actionSchemeData = onFavoriteAction?.toActionNetworkModel()?.toBackendActionEntity()
        // The use case runs before and apart from the action lookup, so it is called even when no
        // action is found and the result is Left.
        addFavoriteUseCase(content.video.programId)
        // The continuation is resumed inside the result callback, not after resolveAction returns.
        actionSchemeData?.let { action ->
            actionResolver.resolveAction(
                action,
                { },
                { either ->
                    when (either) {
                        is Either.Left -> {
                            showError()
                            continuation.resume(
                                Either.Left(
                                    DefaultErrorEntity.Unknown(
                                        "something failed when adding to favorites"
                                    )
                                )
                            )
                        }
                        is Either.Right -> {
                            feedbackManager.showFeedback(
                                FeedbackMessage.Confirmation.Success(
                                    { context ->
                                        context.getString(R.string.favorites_added)
                                    })
                            )
                            continuation.resume(Either.Right("Added to favorites with success"))
                        }
                    }
                })
        }
        // Reached when the lookup or conversion chain yields null; resuming with Left here keeps
        // the caller from staying suspended.
        if (actionSchemeData == null) {
            continuation.resume(
                Either.Left(DefaultErrorEntity.Unknown("no action found when adding to favorites"))
            )
        }
    }

    private suspend fun removeFromFavorites(
        content: VideoContent,
        continuation: CancellableContinuation<Either<DefaultErrorEntity, String>>
    ) {
        val actionMap = content.actionMap
        // Mirrors addToFavorites, but uses the remove key list and the remove use case, and shows
        // Info feedback instead of Success.
        val onRemoveFavoriteAction = actionMap?.get(content.onRemoveFavorite?.firstOrNull())

        val actionSchemeData = onRemoveFavoriteAction?.toActionNetworkModel()?.toBackendActionEntity()
        removeFavoriteUseCase(content.video.programId)
        actionSchemeData?.let { action ->
            actionResolver.resolveAction(
                action,
                { },
                { either ->
                    when (either) {
                        is Either.Left -> {
                            showError()
                            continuation.resume(
                                Either.Left(
                                    DefaultErrorEntity.Unknown(
                                        "something failed when removing from favorites"
                                    )
                                )
                            )
                        }
                        is Either.Right -> {
                            feedbackManager.showFeedback(
                                FeedbackMessage.Confirmation.Info(
                                    { context ->
                                        context.getString(R.string.favorites_removed)
                                    })
                            )
                            continuation.resume(Either.Right("Remove from favorites with success"))
                        }
                    }
                })
        }
        if (actionSchemeData == null) {
            continuation.resume(
                Either.Left(DefaultErrorEntity.Unknown("no action found when removing from favorites"))
            )
        }
    }

    /**
     * Both failure paths share this error feedback; the message text is read when the lambda is
     * given a Context.
     */
    private fun showError() {
        feedbackManager.showFeedback(
            FeedbackMessage.Error(
                { context ->
                    context.getString(R.string.favorites_error)
                })
        )
    }

    /**
     * Copies an Action into the network model by a JSON round trip. Gson writes the Action's
     * fields, and the kotlinx decoder reads them with a serializer looked up from the class, which
     * needs the internal API opt-in. This only works while Gson's field names match what
     * ActionNetworkModel's serializer expects, and a mismatch can make decoding throw.
     */
    @OptIn(InternalSerializationApi::class)
    fun Action.toActionNetworkModel(): ActionNetworkModel {
        // A new Gson instance is created on every call.
        val json = Gson().toJson(this)
        return jsonSerializer.decodeFromString(ActionNetworkModel::class.serializer(), json)
    }
}
