/*
 * Connects the app to Alexa video skills and turns incoming directives into app actions. initAlexa
 * first initializes the shared AlexaClientManager with the ChannelController and RemoteVideoPlayer
 * capabilities. It then sets up ADM, whose registration id marks the Alexa down channel ready.
 * handleResponse sends any directive that carries a deep link to handleDeepLink, which tracks the
 * link and requests the matching actions for AlexaCallback. Other directives only show a toast and
 * log the response as JSON.
 */
package unnamed

import android.content.Context
import com.amazon.alexa.vsk.clientlib.AlexaClientManager
import com.amazon.device.messaging.ADM
import tv.molotov.android.alexa.AlexaPayload
import tv.molotov.android.alexa.AlexaResponse
import tv.molotov.model.request.DeepLinkRequest
import tv.molotov.network.api.ApiCalls

object AlexaManager {

    /**
     * Handles deep link response
     */
    private fun handleDeepLink(context: Context, directivePayload: AlexaPayload) {
        val deepLinkUrl = directivePayload.deepLink
        deepLinkUrl?.apply {
            AnalyticsTracker.trackDeepLinkConsumed(deepLinkUrl)
            val deepLinkRequest = DeepLinkRequest(deepLinkUrl)
            // retrieveActions2 may return no call, and then nothing is enqueued; otherwise the
            // request runs asynchronously and AlexaCallback receives the actions.
            ApiCalls.retrieveActions2(deepLinkRequest)?.enqueue(AlexaCallback(context))
        }
    }

    /**
     * Handles a directive received from Alexa
     */
    fun handleResponse(context: Context, response: AlexaResponse) {
        val header = response.directive?.header
        val name = header?.name
        val namespace = header?.namespace
        val payload = response.directive?.payload

        // Only the presence of a deep link picks the branch; the directive name appears only in
        // the toast.
        if (payload?.deepLink != null) {
            handleDeepLink(context, payload)
        } else {
            ToastManager.showShortText("DIRECTIVE $name IS NOT HANDLED")
            Logger.warn("onMessage ${JsonConverter.toJson(response)}")
        }
    }

    /**
     * Initialize Amazon Alexa Client
     */
    fun initClient(context: Context) {
        val clientManager = AlexaClientManager.getSharedInstance()
        clientManager.initialize(
            context,
            APP_ID,
            "live",
            arrayListOf(
                "Alexa.ChannelController",
                "Alexa.RemoteVideoPlayer"
            )
        )
        AlexaClientManager.getSharedInstance().setAlexaEnabled(true)
    }

    fun initAlexa(context: Context) {
        try {
            initClient(context)
            // initAdm runs after initClient because it hands its id to the same shared client. If
            // initClient throws, ADM setup is skipped and only a warning is logged.
            initAdm(context)
        } catch (e: Throwable) {
            Logger.warn("Error while calling init of Alexa")
        }
    }

    /**
     * Registers with ADM (Amazon Device Messaging) and hands the registration id to Alexa.
     */
    fun initAdm(context: Context) {
        try {
            val adm = ADM(context)
            if (adm.isSupported) {
                // With no id yet, registration is only started, and this call does not mark the
                // down channel ready.
                if (adm.registrationId == null) {
                    adm.startRegister()
                } else {
                    val registrationId = adm.registrationId
                    Logger.debug("ADM registration Id received")
                    val clientManager = AlexaClientManager.getSharedInstance()
                    clientManager.setDownChannelReady(true, registrationId)
                }
            }
        } catch (e: Exception) {
            Logger.warn("ADM initialization is failed with exception")
        }
    }

    /**
     * Alexa skill id
     */
    private const val APP_ID = "YOUR_ALEXA_SKILL_ID"

}
