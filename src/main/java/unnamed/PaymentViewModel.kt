/*
 * Drives a payment web page. On creation it resolves the agent header and the session refresh
 * token into paramState, and uiState turns these into the page URL, headers and page callbacks
 * once the agent is non-empty. WebBridge page events toggle loadingState. Page callbacks publish a
 * PostPaymentResponse on actions, either success with backend actions JSON or cancellation.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tv.molotov.androidcore.AppInfos
import tv.molotov.network.phoenix.token.domain.SessionTokenUseCase
import tv.molotov.network.phoenix.util.feature.domain.usecase.GetFeatureSupportedListUseCase

class PaymentViewModel(
    val title: String,
    val url: String,
    appInfos: AppInfos,
    getFeatureSupportedListUseCase: GetFeatureSupportedListUseCase,
    private val sessionTokenUseCase: SessionTokenUseCase
) : ViewModel() {

    val webBridge = WebBridge(
            baseUrl = appInfos.environment.webviewBaseUrl,
            apiBaseUrl = appInfos.environment.baseApiUrl,
            notifyOnLoading = ::onPageStarted,
            notifyOnLoadComplete = ::onPageFinished)

    /**
     * Starts with an empty agent so the uiState filter holds back every emission until init has
     * stored the resolved values.
     */
    private val paramState = MutableStateFlow(Param("", ""))

    // Only emits once the agent header has been resolved
    val uiState = paramState.filter { it.agent.isNotEmpty() }.map { param ->
        PaymentPageUiState(
            title = title,
            url = PaymentUrl(url).buildPaymentUrl(param.agent, param.refreshToken),
            headers = mapOf("molotov-agent" to param.agent),
            notifyPostActionFromPage = ::postSubscriptionAction,
            notifyCloseFromPage = ::onCancelAction
        )
    }
        .asLiveData()

    init {
        viewModelScope.launch {
            val agent = buildAgentHeader(appInfos, getFeatureSupportedListUseCase)
            val token = sessionTokenUseCase()
            paramState.update {
                // A null session token becomes an empty refresh token; only an empty agent
                // withholds the page.
                Param(
                    agent = agent,
                    refreshToken = token?.refreshToken ?: ""
                )
            }
        }
    }


    private data class Param(val agent: String, val refreshToken: String)

    val loadingState = MutableLiveData(false)

    private fun onCancelAction(): Boolean =
        actionChannel.tryEmit(
            PostPaymentResponse(
                isSuccess = false
            )
        )

    private fun onPageFinished() {
        loadingState.value = false
    }

    private fun onPageStarted() {
        loadingState.value = true
    }

    /**
     * With no replay and one extra slot, an action emitted while nothing collects is lost. If a
     * second action arrives before the collector takes the first, tryEmit returns false.
     */
    private val actionChannel = MutableSharedFlow<PostPaymentResponse>(
        replay = 0,
        extraBufferCapacity = 1
    )

    val actions: SharedFlow<PostPaymentResponse> = actionChannel.asSharedFlow()

    private fun postSubscriptionAction(executeActionJson: String): Boolean {
        return actionChannel.tryEmit(
            PostPaymentResponse(
                isSuccess = true,
                backendActions = executeActionJson
            )
        )
    }

}
