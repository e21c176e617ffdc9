/*
 * Turns a backend navigation action into one navigator call and returns success, or a failure
 * explaining why the action could not be resolved. The request url is checked first. When it is
 * missing, only SHOW_CMP succeeds, by dismissing the current target. The action's template then
 * picks the destination, which is usually built from the url. Templates without their own branch
 * go to a legacy target that carries the whole action. Device info decides whether the payment
 * selector can be opened here.
 */
package unnamed

import android.net.Uri

import kotlinx.coroutines.delay

import tv.molotov.androidcore.AppInfos
import tv.molotov.core.actionresolver.domain.resolver.ActionResolverErrorEntity
import tv.molotov.core.feature.domain.usecase.IsFeatureFlagEnabledUseCase
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity.Navigation.Template
import tv.molotov.navigation.Navigator

class NavigationActionResolver(
    private val navigator: Navigator,
    private val isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase,
    private val appInfos: AppInfos,
) {

    /**
     * This is a suspend function only because the TV payment-selector branch waits before it
     * returns.
     */
    suspend fun resolveNavigation(
        action: BackendActionEntity.Navigation
    ): Result<ActionResolverErrorEntity, Unit> {
        val url = action.requestUrl
        // This check runs before the template switch. So PAYMENT_CHOICE, PROGRAM_DETAIL and
        // PERSON_DETAIL also fail without a url, even though their targets never read it.
        if (url == null) {
            return when (action.template) {
                BackendActionEntity.Navigation.Template.SHOW_CMP -> {
                    navigator.handle(NavigationTarget.DismissTarget)
                    Result.Success(Unit)
                }
                else -> Result.Failure(ActionResolverErrorEntity.ResolvingFailed("There is no url given in the navigation action."))
            }
        }
        // From here on, url is smart-cast to non-null, so each branch can pass it on directly.
        return when (action.template) {
            Template.CATALOG -> {
                navigator.handle(NavigationTarget.ScreenTarget.Catalog(url, action.section))
                Result.Success(Unit)
            }
            Template.CHANNEL_DETAIL -> resolveChannel(url)
            Template.HOME -> {
                navigator.handle(NavigationTarget.ScreenTarget.EmptyScreen)
                Result.Success(Unit)
            }

            // WEB_VIEW always fails as unhandled. The failure carries the original action, so the
            // caller receives it unchanged.
            Template.WEB_VIEW -> {
                Result.Failure(ActionResolverErrorEntity.UnhandledAction(message = "Currently we don't support new payment page.", backendActionEntity = action))
            }

            Template.PAYMENT_IAP -> {
                navigator.handle(NavigationTarget.PaymentIap(url))
                Result.Success(Unit)
            }

            Template.PAYMENT_SELECTOR -> {
                // On TV nothing is navigated. The call suspends for 500 ms and then reports the
                // action as unhandled. Other devices open the selector screen with the url.
                if (appInfos.deviceInfos.isTv) {
                    delay(500)
                    Result.Failure(ActionResolverErrorEntity.UnhandledAction(message = "Payment selector on TV is not handle by Navigation graph", backendActionEntity = action))
                } else {
                    navigator.handle(NavigationTarget.ScreenTarget.PaymentSelector(url))
                    Result.Success(Unit)
                }
            }
            Template.PAYMENT_CHOICE -> {
                // payment chooser
                navigator.handle(NavigationTarget.PaymentChooser(action))
                Result.Success(Unit)
            }
            Template.SECTION -> {
                navigator.handle(NavigationTarget.ScreenTarget.Grid(url))
                Result.Success(Unit)
            }
            Template.PROGRAM_DETAIL -> {
                resolveProgramDetail(action)
            }
            Template.EXTERNAL_LINK -> {
                // The url string is parsed into a Uri before it is handed to the custom-tabs
                // screen target.
                navigator.handle(NavigationTarget.ScreenTarget.CustomTabs(Uri.parse(url)))
                Result.Success(Unit)
            }
            Template.POST_REG_OFFER -> {
                navigator.handle(NavigationTarget.BundleOffersTarget.BundleOffersList(url))
                Result.Success(Unit)
            }
            Template.POST_REG_OPTIONS -> {
                navigator.handle(NavigationTarget.BundleOffersTarget.BundleOptionsList(url))
                Result.Success(Unit)
            }
            Template.DELETE_ADVERTISING -> {
                navigator.handle(NavigationTarget.ScreenTarget.DeleteAdvertising(url))
                Result.Success(Unit)
            }
            Template.PERSON_DETAIL -> {
                resolvePersonDetail(action)
            }
            else -> {
                navigator.handle(NavigationTarget.Legacy(action))
                Result.Success(Unit)
            }
        }
    }

    /**
     * Program details go to the legacy target with the full action, just like the fallback branch.
     */
    private fun resolveProgramDetail(action: BackendActionEntity.Navigation): Result<ActionResolverErrorEntity, Unit> {
        navigator.handle(NavigationTarget.Legacy(action))
        return Result.Success(Unit)
    }

    /**
     * Person details take the same legacy route as program details.
     */
    private fun resolvePersonDetail(action: BackendActionEntity.Navigation): Result<ActionResolverErrorEntity, Unit> {
        navigator.handle(NavigationTarget.Legacy(action))
        return Result.Success(Unit)
    }

    /**
     * The channel-details screen is built from the url alone.
     */
    private fun resolveChannel(url: String): Result<ActionResolverErrorEntity, Unit> {
        navigator.handle(NavigationTarget.ScreenTarget.ChannelDetails(url))
        return Result.Success(Unit)
    }

}
