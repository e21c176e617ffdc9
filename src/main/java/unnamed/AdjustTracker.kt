/*
 * Wraps the Adjust SDK. initialize builds a config for the sandbox environment when isDebug is set
 * and for production otherwise, with verbose logging, then starts the SDK. pause and resume
 * forward lifecycle calls, and trackEvent sends an event with optional callback parameters. resume
 * also caches attribution, which trackingParams exposes.
 */
package unnamed

import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel

class AdjustTracker {

    private var network = ""
    private var campaign = ""

    fun pause() {
        Adjust.onPause()
    }

    fun resume() {
        Adjust.onResume()
        // A null attribution keeps the earlier cached values, which start as empty strings.
        Adjust.getAttribution()?.let {
            network = it.network ?: ""
            campaign = it.campaign ?: ""
        }
    }

    /**
     * Builds a new map on each read and adds only non-empty values, so with nothing cached the map
     * is empty.
     */
    val trackingParams: MutableMap<String, String>
        get() {
            val params = mutableMapOf<String, String>()
            if (network.isNotEmpty()) {
                params["trkRef"] = network
            }
            if (campaign.isNotEmpty()) {
                params["trkCn"] = campaign
            }
            return params
        }

    fun trackEvent(token: String, callbackParameters: Map<String, String>?) {
        val event = AdjustEvent(token)
        callbackParameters?.entries?.forEach {
            event.addCallbackParameter(it.key, it.value)
        }
        Adjust.trackEvent(event)
    }

    fun initialize(context: Context, adjustKey: String, isDebug: Boolean) {
        val environment = if (isDebug) AdjustConfig.ENVIRONMENT_SANDBOX else AdjustConfig.ENVIRONMENT_PRODUCTION
        AdjustConfig(context, adjustKey, environment).apply {
            setLogLevel(LogLevel.VERBOSE)
        }.also {
            Adjust.onCreate(it)
        }
    }

    companion object
}
