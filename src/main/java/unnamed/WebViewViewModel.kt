/*
 * Backs a web view screen that loads a URL built by buildPaymentUrl and reports the outcome. A
 * BasicAuthWebViewClient turns page start and page finish into loadingLiveData. liveState turns
 * params into a WebViewState once init has built the agent header and read the refresh token. The
 * action and cancel callbacks in that state both lead to handlePostPaymentResponse, which waits,
 * refreshes the user, may show error feedback and then emits the response on sharedEvents.
 */
package unnamed

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tv.molotov.android.R
import tv.molotov.androidcore.AppInfos
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.user.domain.usecase.GetUserUseCase
import tv.molotov.core.user.domain.usecase.RefreshUserUseCase
import tv.molotov.network.phoenix.token.domain.SessionTokenUseCase
import tv.molotov.network.phoenix.util.feature.domain.usecase.GetFeatureSupportedListUseCase

class WebViewViewModel(
    title: String,
    url: PaymentUrl,
    private val refreshUserUseCase: RefreshUserUseCase,
    private val feedbackManager: FeedbackManager,
    val getUserUseCase: GetUserUseCase,
    appInfos: AppInfos,
    private val getFeatureSupportedListUseCase: GetFeatureSupportedListUseCase,
    private val sessionTokenUseCase: SessionTokenUseCase,
) : ViewModel() {

    /**
     * The host comes from the environment's web view base URL. The page callbacks are passed as
     * function references so that the client drives loadingLiveData.
     */
    val bridge = BasicAuthWebViewClient(
        Uri.parse(appInfos.environment.webviewBaseUrl).host,
        appInfos.environment.webviewUser,
        appInfos.environment.webviewPassword,
        ::onPageStarted,
        ::onPageFinished,
    )

    /**
     * Starts with an empty agent, which the filter below never lets through, so liveState emits
     * nothing until init stores a non-empty agent.
     */
    private val params = MutableStateFlow(Param(agent = "", refreshToken = ""))
    private val filteredParams = params.filter { it.agent.isNotEmpty() }
    /**
     * Each Param that passes the filter builds a new WebViewState. The agent goes into
     * buildPaymentUrl and is also sent as the molotov-agent header.
     */
    val liveState = filteredParams.map { param ->
        val paymentUrl = url.buildPaymentUrl(param.agent, param.refreshToken)
        WebViewState(
            title = title,
            url = paymentUrl,
            headers = mapOf("molotov-agent" to param.agent),
            onPageActionListener = ::postSubscriptionAction,
            onCancelAction = ::onCancelAction
        )
    }.asLiveData()

    init {
        viewModelScope.launch {
            val agent = buildAgentHeader(appInfos, getFeatureSupportedListUseCase)
            // A null result or null token becomes an empty refresh token through orEmpty. Only the
            // agent decides whether liveState emits.
            val refreshToken = sessionTokenUseCase()?.refreshToken
            params.update { Param(agent, refreshToken.orEmpty()) }
        }
    }

    val loadingLiveData = MutableLiveData(false)
    /**
     * Replays the last event, so one emitted while nobody collects reaches the next collector; one
     * extra buffer slot lets emit go ahead without waiting for a slow collector.
     */
    private val _postPaymentLiveData = MutableSharedFlow<PostPaymentResponse>(replay = 1, extraBufferCapacity = 1)
    val sharedEvents = _postPaymentLiveData.asSharedFlow()

    /**
     * Runs in viewModelScope, so if the ViewModel is cleared during the delay, the refresh and the
     * emit never happen.
     */
    private fun handlePostPaymentResponse(res: PostPaymentResponse) {
        viewModelScope.launch {
            delay(4000)
            // A Failure from the refresh counts as a logout and shows the error_message text, but
            // the response is still emitted afterwards in either case.
            val hasLogout = refreshUserUseCase() is Result.Failure
            if (hasLogout) {
                feedbackManager.showFeedback(
                    FeedbackMessage.Text({ context: Context ->
                        context.getString(R.string.error_message)
                    })
                )
            }

            _postPaymentLiveData.emit(res)
        }
    }

    /**
     * A cancel is reported as a response with isSuccess false and goes through the same
     * delay-and-refresh path as a success.
     */
    private fun onCancelAction() =
        handlePostPaymentResponse(PostPaymentResponse(isSuccess = false))

    private fun onPageFinished() {
        loadingLiveData.value = false
    }

    private fun onPageStarted() {
        loadingLiveData.value = true
    }

    /**
     * The JSON string from the page is passed on unchanged, as a successful response.
     */
    private fun postSubscriptionAction(executeActionJson: String) {
        handlePostPaymentResponse(
            PostPaymentResponse(isSuccess = true, backendActions = executeActionJson)
        )
    }

    /**
     * Holds the two values liveState needs. Data class equality lets MutableStateFlow ignore an
     * update equal to the current value.
     */
    private data class Param(val agent: String, val refreshToken: String)

    companion object
}
