/*
 * Routes each backend action to a handler chosen by its subtype, then reports the outcome through
 * callback. Navigation, API and feedback actions go to the injected resolvers, and tracking
 * requests are first turned into API requests. Dialogs, interstitial ads and shortcut dialogs
 * become navigator targets. Any other subtype yields an UnhandledAction failure, which is also
 * published on unhandledActionFlow before callback runs.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.serializer
import tv.molotov.common.getJsonSerializer
import tv.molotov.core.actionresolver.domain.resolver.ActionResolverErrorEntity
import tv.molotov.core.actionresolver.domain.resolver.SimpleActionResolver
import tv.molotov.core.dialog.api.model.DialogNetworkModel
import tv.molotov.core.dialog.api.toDialogEntity
import tv.molotov.core.dialog.domain.model.DialogEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.navigation.Navigator

/**
 * Application specific [SimpleActionResolver].
 */
class AppActionResolver(
    private val navigationActionResolver: NavigationActionResolver,
    private val apiActionResolver: ApiActionResolver,
    private val feedbackActionResolver: FeedbackActionHandler,
    private val navigator: Navigator,
) : SimpleActionResolver {
    /**
     * resolveActionsCallback is only passed on to apiActionResolver, for the ApiRequest and
     * TrackingRequest cases; the other branches ignore it.
     */
    override suspend fun resolveAction(
        backendActionEntity: BackendActionEntity,
        resolveActionsCallback: suspend (List<BackendActionEntity>) -> Unit,
        callback: (Result<ActionResolverErrorEntity, Unit>) -> Unit
    ) {
        val result: Result<ActionResolverErrorEntity, Unit> = when (backendActionEntity) {
            is BackendActionEntity.Navigation -> {
                navigationActionResolver.resolveNavigation(backendActionEntity)
            }
            is BackendActionEntity.TrackingRequest -> {
                // A tracking request has no path of its own: it is converted, with the shared
                // trackingUrl, into an API request and then handled exactly like one.
                val resultAnalytic = backendActionEntity.toApiRequest(BackendActionEntity.TrackingRequest.trackingUrl)
                apiActionResolver.resolveApiAction(resultAnalytic, resolveActionsCallback)
            }
            is BackendActionEntity.ApiRequest -> {
                apiActionResolver.resolveApiAction(backendActionEntity, resolveActionsCallback)
            }
            is BackendActionEntity.ShowDialog -> {
                handleDialog(backendActionEntity.payload)
            }
            is BackendActionEntity.ShowInterstitialAd -> {
                handleInterstitialAd(backendActionEntity.entity)
            }
            is BackendActionEntity.ShortcutDialog -> {
                // The navigator call's outcome is not inspected, so a shortcut dialog action is
                // reported as Success whatever the navigator does with it.
                navigator.handle(
                    NavigationTarget.ShortcutDialog(
                        ShortcutDialogParams(
                            backendActionEntity.itemEntity,
                            backendActionEntity.sectionContextEntity,
                            backendActionEntity.configuration
                        )
                    )
                )
                Result.Success(Unit)
            }
            is BackendActionEntity.Feedback -> {
                feedbackActionResolver.handleFeedback(backendActionEntity)
            }
            else -> {
                Result.Failure(
                    ActionResolverErrorEntity.UnhandledAction(
                        "This backend action type is not handled yet, you should implement it inside the AppActionResolver class",
                        backendActionEntity
                    )
                )
            }
        }

        // Only UnhandledAction failures are published; other failures from the delegate resolvers
        // reach the callback alone.
        if (result is Result.Failure) {
            result.error.let { error ->
                if (error is ActionResolverErrorEntity.UnhandledAction) {
                    _unhandledActionFlow.tryEmit(error.backendActionEntity)
                }
            }
        }
        // Every result, success or failure, goes to the callback after publishing.
        callback(result)
    }

    /**
     * With no replay and one extra buffer slot, tryEmit never suspends: with no subscribers the
     * action is dropped, and if a subscriber has not yet taken the buffered value, tryEmit returns
     * false and the new action is lost.
     */
    private val _unhandledActionFlow = MutableSharedFlow<BackendActionEntity>(extraBufferCapacity = 1)

    /**
     * The same mutable instance is exposed, so code outside this class can also emit into it.
     */
    override val unhandledActionFlow: MutableSharedFlow<BackendActionEntity>
        get() = _unhandledActionFlow

    private fun handleInterstitialAd(adEntity: StickyAdModel): Result<ActionResolverErrorEntity, Unit> {
        navigator.handle(NavigationTarget.Ad(adEntity))
        return Result.Success(Unit)
    }

    @OptIn(InternalSerializationApi::class)
    private fun handleDialog(payload: String): Result<ActionResolverErrorEntity, Unit> {
        try {
            // The navigator is called only if both decoding and toDialogEntity succeed; any
            // Exception from either is logged at info level and the method still returns Success.
            getJsonSerializer().decodeFromString(
                DialogNetworkModel::class.serializer(),
                payload
            ).let { networkModel ->
                val dialogEntity: DialogEntity = networkModel.toDialogEntity()
                with(dialogEntity) {
                    navigator.handle(NavigationTarget.CustomDialog(this))
                }
            }
        } catch (exception: Exception) {
            Logger.i(exception)
        }
        return Result.Success(Unit)
    }

}
