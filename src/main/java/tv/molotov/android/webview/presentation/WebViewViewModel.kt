/*
 * Backs a payment web view. It supplies a web view client that turns a loading flag on and off as
 * pages start and finish. It also builds a payment bridge, but only when a session token exists.
 * When the bridge reports success or cancellation, the view model waits, refreshes the user, shows
 * feedback if that refresh succeeded, and then emits the payment response.
 */
package tv.molotov.android.webview.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import tv.molotov.android.webview.R
import tv.molotov.androidcore.AppInfos
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.user.domain.usecase.GetUserUseCase
import tv.molotov.core.user.domain.usecase.RefreshUserUseCase
import tv.molotov.network.phoenix.token.domain.SessionTokenUseCase
import tv.molotov.network.phoenix.util.feature.domain.usecase.GetFeatureSupportedListUseCase
import unnamed.FeedbackMessage
import unnamed.MolotovWebViewClient
import unnamed.PaymentBridge
import unnamed.PaymentResponse
import unnamed.Result as Result2
import unnamed.UrlBuilder
import unnamed.UserAgentBuilder

class WebViewViewModel(
    private val webUrl: String,
    private val apiBaseUrl: String,
    private val refreshUserUseCase: RefreshUserUseCase,
    private val feedbackManager: FeedbackManager,
    private val getUserUseCase: GetUserUseCase,
    infos: AppInfos,
    sessionTokenUseCase: SessionTokenUseCase,
    getFeatureSupportedListUseCase: GetFeatureSupportedListUseCase
) : ViewModel() {

    /**
     * The same agent string goes into the request header and into the bridge URL, so both carry
     * identical client information.
     */
    private val userAgent = UserAgentBuilder.build(infos, getFeatureSupportedListUseCase)
    private val headers = mapOf("molotov-agent" to userAgent)

    val webViewClient = MolotovWebViewClient(
        webUrl = infos.environment.webUrl,
        apiUrl = infos.environment.apiUrl,
        showLoading = ::onPageStarted,
        hideLoading = ::onPageFinished
    )

    /**
     * Null when no session token is available; `token` inside the block comes from the returned
     * session object.
     */
    val paymentBridge = sessionTokenUseCase.invoke()?.run {
        PaymentBridge(
            currentUrl = webUrl,
            url = UrlBuilder.build(
                apiBaseUrl = apiBaseUrl,
                userAgent = userAgent,
                token = token
            ),
            headers = headers,
            onSuccess = ::postSubscriptionAction,
            onCancel = ::onCancelAction
        )
    }

    private val isLoading = MutableLiveData(false)

    val loading: MutableLiveData<Boolean>
        get() = isLoading

    /**
     * Replays the last response, so one emitted while nobody collects reaches the next collector.
     * The one-slot buffer lets emit return without waiting for a slow collector.
     */
    private val mutableResponses = MutableSharedFlow<PaymentResponse>(replay = 1, extraBufferCapacity = 1)
    val responses: SharedFlow<PaymentResponse> = mutableResponses.asSharedFlow()

    /**
     * LiveData's value setter has to run on the main thread.
     */
    private fun onPageFinished() {
        isLoading.value = false
    }

    private fun onPageStarted() {
        isLoading.value = true
    }

    private fun postSubscriptionAction(token: String) {
        // A success response carries the token the bridge handed back, while a cancellation
        // carries none.
        handlePostPaymentResponse(PaymentResponse(true, token))
    }

    private fun onCancelAction() {
        handlePostPaymentResponse(PaymentResponse(false))
    }

    private fun handlePostPaymentResponse(response: PaymentResponse) {
        // The work runs in viewModelScope, so clearing the view model during the four-second delay
        // cancels it and the response is never emitted.
        viewModelScope.launch {
            // Wait, then refresh the user; show feedback only if the refresh succeeded
            delay(4000L)
            val refreshResponse = refreshUserUseCase.invoke()
            if (refreshResponse is Result2.Success) {
                feedbackManager.showFeedback(
                    FeedbackMessage.Text(
                        message = {
                            it.getString(R.string.payment_feedback)
                        }
                    )
                )
            }
            // The response is emitted whether or not the refresh succeeded; only the feedback
            // message depends on that result.
            mutableResponses.emit(response)
        }
    }

    fun getUserUseCase(): GetUserUseCase = getUserUseCase

    companion object
}
