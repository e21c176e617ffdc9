/*
 * Feeds a payment web page and a subscription flow into UI state: WebClient page start and finish
 * callbacks flip loading, and SubscriptionClient user and cancel callbacks become PaymentAction
 * values on events. One user agent feeds both the molotov-agent header and the subscription URL.
 */
package tv.molotov.payment.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import tv.molotov.androidcore.AppInfos
import tv.molotov.network.phoenix.token.domain.SessionTokenUseCase
import tv.molotov.network.phoenix.util.feature.domain.usecase.GetFeatureSupportedListUseCase
import unnamed.PaymentAction
import unnamed.SubscriptionClient
import unnamed.SubscriptionUrlBuilder
import unnamed.UserAgentFactory
import unnamed.WebClient

class PaymentViewModel(
    val url: String,
    val locale: String,
    infos: AppInfos,
    stuc: SessionTokenUseCase,
    gfsluc: GetFeatureSupportedListUseCase
) : ViewModel() {

    private val userAgent = UserAgentFactory.userAgent(infos, gfsluc)
    private val headers = mapOf("molotov-agent" to userAgent)

    val webClient = WebClient(
        baseUrl = infos.environment.paymentBaseUrl,
        path = infos.environment.paymentPath,
        onPageStarted = ::onPageStarted,
        onPageFinished = ::onPageFinished
    )

    // Only available when a session token exists
    val subscriptionClient = stuc.invoke()?.let {
        // The URL captures the token read at construction, so a later token change is not seen by
        // this client.
        SubscriptionClient(
            appLink = url,
            subscribeUrl = SubscriptionUrlBuilder.buildUrl(locale, userAgent, it.token),
            headers = headers,
            userAction = ::postSubscriptionAction,
            onCancelAction = ::onCancelAction
        )
    }

    val loading = MutableLiveData(false)
    /**
     * With no replay and one extra slot, tryEmit never suspends; an action is dropped if no one is
     * collecting, or if a second one arrives before a collector takes the first.
     */
    private val actions = MutableSharedFlow<PaymentAction>(extraBufferCapacity = 1)
    val events = actions.asSharedFlow()

    private fun onCancelAction() = actions.tryEmit(PaymentAction(idSubscription = false))

    /**
     * Setting value rather than posting it means WebClient must call this on the main thread.
     */
    private fun onPageStarted() {
        loading.value = true
    }

    private fun onPageFinished() {
        loading.value = false
    }

    private fun postSubscriptionAction(identifier: String) = actions.tryEmit(PaymentAction(idSubscription = true, identifier = identifier))
}
