/*
 * Wraps the NPAW analytics plugin as a process-wide singleton that reports ExoPlayer playback and
 * ad events. startSession rebuilds the plugin and the video adapter when the main stream's asset
 * id changes. Otherwise it only switches tracking between ads and content on the adapters it
 * already holds. The fire methods forward to the player or ad adapter of videoAdapter and do
 * nothing before a session exists.
 */
package unnamed

import android.app.Activity
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.npaw.NpawPlugin
import com.npaw.NpawPluginProvider
import com.npaw.analytics.video.VideoAdapter
import com.npaw.analytics.video.VideoOptions
import com.npaw.analytics.video.ads.AdAdapter
import com.npaw.core.options.AnalyticsOptions
import com.npaw.core.util.extensions.Log
import java.io.PrintWriter
import java.io.StringWriter
import java.util.LinkedHashMap
import org.json.JSONException
import org.json.JSONObject
import tv.molotov.legacycore.HardwareUtils

class YouboraTracker private constructor(private val config: ClientInfo) {

    private var plugin: NpawPlugin? = null
    private var playerAdapter: ExoPlayerAdapter? = null
    private var adAdapter: ExoAdAdapter? = null
    private var videoAdapter: VideoAdapter? = null
    /**
     * Set to true when an ad starts. It decides which adapter a new session registers and whether
     * an ad break start is fired.
     */
    private var isAdvertising = false
    /**
     * Asset id of the current session's main stream. When it changes, startSession re-initialises
     * everything.
     */
    private var mainStreamId: String? = null
    private var player: ExoPlayer? = null

    private fun fireInit() {
        videoAdapter?.fireInit()
    }

    fun fireAdBreakStart() {
        videoAdapter?.adAdapter?.fireAdBreakStart()
    }

    fun fireAdBreakStop() {
        videoAdapter?.adAdapter?.fireAdBreakStop()
    }

    fun fireAdJoin() {
        videoAdapter?.adAdapter?.fireJoin()
    }

    fun fireAdQuartile(quartile: Int) {
        videoAdapter?.adAdapter?.fireQuartile(quartile)
    }

    /**
     * The ad is reported with the stream's url as its title.
     */
    fun fireAdStart(stream: PlaybackStream) {
        val map: MutableMap<String, String> = LinkedHashMap()
        map["title"] = stream.url
        videoAdapter?.adAdapter?.fireStart(map)
    }

    fun fireAdStop() {
        videoAdapter?.adAdapter?.fireStop()
    }

    fun fireBufferBegin() {
        videoAdapter?.playerAdapter?.fireBufferBegin()
    }

    fun fireBufferEnd() {
        videoAdapter?.playerAdapter?.fireBufferEnd()
    }

    fun fireEvent(eventName: String, dimensions: Map<String, String>?) {
        videoAdapter?.playerAdapter?.fireEvent(eventName, dimensions?.toMutableMap())
    }

    fun fireError(error: ExoPlaybackException) {
        // Errors with no cause are not reported, because the error name is taken from the cause's
        // class name.
        if (error.cause == null) {
            return
        }
        val errorName: String = error.cause!!.javaClass.simpleName
        val errorDetail: String = error.errorCodeName + " (" + error.errorCode + ")"
        val moreData: JSONObject = JSONObject()
        val sw: StringWriter = StringWriter()
        val pw: PrintWriter = PrintWriter(sw)
        try {
            error.printStackTrace(pw)
            pw.flush()
            moreData.put("error.message", error.message)
            // coerceAtMost caps the end index at the trace length. Traces shorter than 10000
            // characters are kept whole, and longer ones are cut to 10000.
            moreData.put("error.trace", sw.toString().substring(0, sw.toString().length.coerceAtMost(10000)))
        } catch (e: JSONException) {
            ErrorLogger.log(e)
        }
        videoAdapter?.playerAdapter?.fireFatalError(errorName, errorDetail, moreData.toString(), error)
    }

    fun fireJoin() {
        videoAdapter?.playerAdapter?.fireJoin()
    }

    fun firePause() {
        videoAdapter?.playerAdapter?.firePause()
    }

    fun fireResume() {
        videoAdapter?.playerAdapter?.fireResume()
    }

    fun fireSeekEnd() {
        videoAdapter?.playerAdapter?.fireSeekEnd()
    }

    fun fireSeekBegin() {
        videoAdapter?.playerAdapter?.fireSeekBegin()
    }

    fun fireStop() {
        // Exceptions the plugin throws on stop are logged and not passed on to the caller.
        try {
            videoAdapter?.playerAdapter?.fireStop()
        } catch (e: Exception) {
            Logger.error(e, "%s: %s", TAG, "Youbora: trackStartSession fire stop")
        }
    }

    fun startSession(
        activity: Activity?,
        stream: PlaybackStream,
        paramPlayer: ExoPlayer?,
        videoSessionId: String,
        paramIsAdvertising: Boolean,
        mainStream: PlaybackStream?
    ) {
        // Two null asset ids count as equal, so this branch runs only when the main stream's id
        // differs from the stored one.
        if (mainStreamId != mainStream?.getAssetId()) {
            mainStreamId = mainStream?.getAssetId()
            player = paramPlayer
            NpawPluginProvider.initialize(config.appKey, activity?.application, createAnalyticsOptions(config))
            plugin = NpawPluginProvider.getInstance()
            // Plugin logging is verbose outside release builds and silent in release builds.
            Log.setLevel(if (!config.isRelease) Log.Level.VERBOSE else Log.Level.SILENT)
            try {
                plugin?.let {
                    updateAnalyticsOptions(it.getAnalyticsOptions(), config)
                    playerAdapter = ExoPlayerAdapter(player, stream)
                    adAdapter = ExoAdAdapter(player, stream)
                    // The adapter is chosen by the stored isAdvertising flag from earlier calls,
                    // not by this call's paramIsAdvertising.
                    videoAdapter = plugin?.videoBuilder()
                        ?.setPlayerAdapter(if (!isAdvertising) playerAdapter else null)
                        ?.setAdAdapter(if (isAdvertising) adAdapter else null)
                        ?.setOptions(createVideoOptions(config, if (mainStream != null) mainStream else stream, videoSessionId))
                        ?.build()
                    fireInit()
                }
                if (paramIsAdvertising) {
                    // An ad break start fires only on the switch into advertising; later ad calls
                    // stay in the same break.
                    if (!isAdvertising) {
                        fireAdBreakStart()
                    }
                    // A new session reports its ad as a pre-roll. A later ad on the same main
                    // stream is reported as a mid-roll.
                    adAdapter?.startAd(player, AdAdapter.AdPosition.PRE)
                    isAdvertising = paramIsAdvertising
                } else {
                    playerAdapter?.updatePlayer(paramPlayer)
                }
            } catch (e: Exception) {
                Logger.error(e, "%s: %s", TAG, "Youbora: trackStartSession init")
            }
        } else {
            if (paramIsAdvertising) {
                if (!isAdvertising) {
                    fireAdBreakStart()
                }
                adAdapter?.startAd(player, AdAdapter.AdPosition.MID)
                isAdvertising = paramIsAdvertising
            } else {
                playerAdapter?.updatePlayer(paramPlayer)
            }
        }
    }

    fun startMonitoring() {
        try {
            videoAdapter?.playerAdapter?.fireStart()
        } catch (e: Exception) {
            Logger.error(e, "%s: %s", TAG, "Youbora: trackStartSession start monitoring")
        }
    }

    fun release() {
        // The video adapter is destroyed before the provider. The singleton reference and its
        // fields are left unchanged.
        videoAdapter?.destroy()
        NpawPluginProvider.destroy()
    }

    companion object {
        private val TAG: String = YouboraTracker::class.java.simpleName

        @Volatile
        private var instance: YouboraTracker? = null
        fun obtain(config: ClientInfo): YouboraTracker? {
            // Double-checked locking on the volatile instance creates one tracker. Once it exists,
            // the config passed in later calls is ignored.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = YouboraTracker(config)
                    }
                }
            }
            return instance
        }

        fun reset() {
            // Only forgets the instance and does not call release.
            instance = null
        }

        private fun createAnalyticsOptions(config: ClientInfo): AnalyticsOptions {
            val analyticsOptions: AnalyticsOptions = AnalyticsOptions()
            // Analytics are enabled only for release builds.
            analyticsOptions.setEnabled(config.isRelease)
            // The device type maps to a code. For example, TV gives AndroidTV, and any type not
            // listed gives Android.
            val deviceCode: String = when (config.deviceType) {
                HardwareUtils.Type.PHONE -> "AndroidPhone"
                HardwareUtils.Type.TABLET -> "AndroidTablet"
                HardwareUtils.Type.TV -> "AndroidTV"
                else -> "Android"
            }
            analyticsOptions.setDeviceCode(deviceCode)
            analyticsOptions.setUsername(config.userId)
            return analyticsOptions
        }

        /**
         * Reapplies the settings used at creation to the plugin's live options and adds brand, app
         * version and user type. A null options object skips every setter.
         */
        private fun updateAnalyticsOptions(analyticsOptions: AnalyticsOptions?, config: ClientInfo) {
            analyticsOptions?.setEnabled(config.isRelease)
            if (analyticsOptions != null) {
                val deviceCode: String = when (config.deviceType) {
                    HardwareUtils.Type.PHONE -> "AndroidPhone"
                    HardwareUtils.Type.TABLET -> "AndroidTablet"
                    HardwareUtils.Type.TV -> "AndroidTV"
                    else -> "Android"
                }
                analyticsOptions.setDeviceCode(deviceCode)
            }
            analyticsOptions?.setUsername(config.userId)
            analyticsOptions?.setDeviceBrand(config.brand)
            analyticsOptions?.setAppReleaseVersion(config.versionName)
            val userType: String =
                if (config.isVip) "Vip" else if (config.isPremium) "Premium" else "Free"
            analyticsOptions?.setUserType(userType)
        }

        private fun createVideoOptions(
            config: ClientInfo,
            streamData: PlaybackStream,
            videoSessionId: String
        ): VideoOptions {
            val options: VideoOptions = VideoOptions.Builder<Any>().build()
            val extraParam: Map<String, String> = streamData.extraParams
            options.setContentTransactionCode(videoSessionId)
            val isLive: Boolean = streamData.isLive()
            options.setLive(isLive)
            // Live content reports a duration of zero. Otherwise the effective duration is divided
            // by 1000 before conversion, so an integer value of 90500 becomes 90.0.
            options.setContentDuration(if (isLive) 0.0 else (streamData.getEffectiveDuration() / 1000).toDouble())
            options.setContentTitle(streamData.getSourceUrl())
            options.setContentResource(streamData.url)
            // A missing extra_param key leaves that dimension null.
            options.setContentCustomDimension1(extraParam["extra_param_1"])
            options.setContentCustomDimension2(extraParam["extra_param_2"])
            options.setContentCustomDimension3(extraParam["extra_param_3"])
            options.setContentCustomDimension4(extraParam["extra_param_4"])
            options.setContentCustomDimension5(extraParam["extra_param_5"])
            // Dimension 6 always carries the app version, not extra_param_6.
            options.setContentCustomDimension6(config.versionName)
            options.setContentCustomDimension7(extraParam["extra_param_7"])
            options.setContentCustomDimension8(extraParam["extra_param_8"])
            options.setContentCustomDimension9(extraParam["extra_param_9"])
            options.setContentCustomDimension10(extraParam["extra_param_10"])
            options.setContentCustomDimension11(extraParam["extra_param_11"])
            options.setContentCustomDimension12(extraParam["extra_param_12"])
            options.setWaitForMetadata(true)
            return options
        }
    }
}
