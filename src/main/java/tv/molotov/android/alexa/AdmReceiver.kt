/*
 * Receives Amazon Device Messaging traffic for Alexa. The intent's "message" extra is parsed as an
 * AlexaResponse and passed to AlexaManager, both in the ADM handler and in the nested Braze
 * receiver, which lets Braze process the intent first. On registration the ADM id is reported to
 * the Alexa client as its down channel.
 */
package tv.molotov.android.alexa

import android.content.Context
import android.content.Intent
import com.amazon.alexa.vsk.clientlib.AlexaClientManager
import com.amazon.device.messaging.ADMMessageHandlerBase
import com.braze.push.BrazePushReceiver
import unnamed.ActionSerializer
import unnamed.AlexaManager
import unnamed.Logger

/**
 * Message receiver that handles the ADM (Amazon Device Messaging) system
 */
class AdmReceiver : ADMMessageHandlerBase(TAG) {
    companion object {
        private val TAG = AdmReceiver::class.java.simpleName
    }

    override fun onMessage(intent: Intent?) {
        // A null intent, a missing "message" extra or a null deserialization result ends handling
        // without further action, apart from the log line.
        intent?.let {
            val message = it.getStringExtra("message")
            if (message != null) {
                Logger.warn("onMessage $message")
                val response = ActionSerializer.deserialize(message, AlexaResponse::class.java)
                response?.let {
                    AlexaManager.handleResponse(baseContext, response)
                }
            }
        }
    }

    override fun onRegistered(registrationId: String?) {
        Logger.debug("onRegistered $registrationId")
        // Any Throwable from the Alexa client is caught, so a failure there is only logged.
        try {
            AlexaClientManager.getSharedInstance().setDownChannelReady(true, registrationId)
        } catch (e: Throwable) {
            Logger.error(e, "Error while setting down channel as ready")
        }
    }

    override fun onRegistrationError(errorId: String?) {
        Logger.debug("onRegistrationError $errorId")
    }

    override fun onUnregistered(registrationId: String?) {
        Logger.debug("onUnregistered $registrationId")
    }

    class Receiver : BrazePushReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Braze handles the intent first; the Alexa path below then runs for every intent, and
            // its exceptions are logged rather than thrown.
            super.onReceive(context, intent)

            try {
                val message = intent.getStringExtra("message") ?: return

                Logger.warn("onMessage $message")

                val response = ActionSerializer.deserialize(message, AlexaResponse::class.java) ?: return
                AlexaManager.handleResponse(context, response)
            } catch (e: Exception) {
                Logger.error(e, "AdmReceiver exception : $e")
            }
        }
    }
}
