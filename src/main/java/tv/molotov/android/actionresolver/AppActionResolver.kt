/*
 * Dispatches each backend action by type to the navigation, API or feedback resolver, or shows
 * dialogs, interstitial ads and shortcut dialogs directly through the navigator. Tracking requests
 * are first turned into API requests against the tracking URL. The outcome of every branch goes to
 * the optional onResult callback. Action types without a branch become UnhandledAction failures
 * and are also published on unhandledActionFlow.
 */
package tv.molotov.android.actionresolver

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.serialization.serializer
import tv.molotov.common.getJsonSerializer
import tv.molotov.core.actionresolver.domain.resolver.ActionResolverErrorEntity
import tv.molotov.core.actionresolver.domain.resolver.SimpleActionResolver
import tv.molotov.core.dialog.api.model.DialogNetworkModel
import tv.molotov.core.dialog.api.toDialogDataModel
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.navigation.Navigator
import unnamed.InterstitialAdEntity
import unnamed.NavigationAction
import unnamed.Result as Result2
import unnamed.ShortcutDialogContent
import unnamed.toDialogEntity

class AppActionResolver(private val navigationActionResolver: NavigationActionResolver,
                        private val apiActionResolver: ApiActionResolver,
                        private val feedbackActionResolver: FeedbackActionResolver,
                        private val navigator: Navigator) : SimpleActionResolver {

    /**
     * With replay 0, only collectors present at emission see an action. The one-slot extra buffer
     * lets tryEmit succeed without suspending, and tryEmit drops the action, returning false, when
     * that slot is still full.
     */
    override val unhandledActionFlow = MutableSharedFlow<BackendActionEntity>(replay = 0, extraBufferCapacity = 1)
    override suspend fun resolveAction(entity: BackendActionEntity, onCallbackActions: suspend (List<BackendActionEntity?>) -> Unit, onResult: ((Result2<ActionResolverErrorEntity, Unit>) -> Unit)?) {
        val result = when (entity) {
            is BackendActionEntity.Navigation -> navigationActionResolver.resolveNavigation(entity)
            is BackendActionEntity.TrackingRequest -> apiActionResolver.resolveApiAction(entity.toApiRequest(BackendActionEntity.TrackingRequest.trackingUrl), onCallbackActions)
            is BackendActionEntity.ApiRequest -> apiActionResolver.resolveApiAction(entity, onCallbackActions)
            is BackendActionEntity.ShowDialog -> showDialog(entity.payload)
            is BackendActionEntity.ShowInterstitialAd -> showInterstitialAd(entity.entity)
            is BackendActionEntity.ShortcutDialog -> {
                // Item, section context and configuration are packed into ShortcutDialogContent,
                // shown, and reported as success at once.
                navigator.handle(NavigationAction.ShowShortcutDialog(ShortcutDialogContent(entity.itemEntity, entity.sectionContextEntity, entity.configuration)))
                Result2.Success(Unit)
            }
            is BackendActionEntity.Feedback -> feedbackActionResolver.handle(entity)
            else -> {
                // The failure carries the original entity, which is what the check below
                // re-publishes.
                Result2.Failure(error = ActionResolverErrorEntity.UnhandledAction("This backend action type is not handled yet, you should implement it inside the AppActionResolver class", entity))
            }
        }
        // Only UnhandledAction failures are re-published. ResolvingFailed errors reach the caller
        // only through onResult.
        if (result is Result2.Failure && result.error is ActionResolverErrorEntity.UnhandledAction) {
            (result.error as? ActionResolverErrorEntity.UnhandledAction)?.let { unhandledActionFlow.tryEmit(it.backendActionEntity) }
        }
        // When onResult is null the outcome is discarded, though API callback actions were already
        // delivered.
        onResult?.invoke(result)
    }

    private fun showInterstitialAd(entity: InterstitialAdEntity): Result2<ActionResolverErrorEntity, Unit> {
        navigator.handle(NavigationAction.ShowInterstitialAd(entity))
        return Result2.Success(Unit)
    }

    /**
     * The payload is a JSON string decoded as DialogNetworkModel and converted to a dialog entity.
     * Decoding errors are thrown from decodeFromString rather than returned as a Failure.
     */
    private fun showDialog(payload: String): Result2<ActionResolverErrorEntity, Unit> {
        val entity = getJsonSerializer().decodeFromString(serializer<DialogNetworkModel>(), payload).toDialogDataModel().toDialogEntity()
        navigator.handle(NavigationAction.ShowDialog(entity))
        return Result2.Success(Unit)
    }
}
