// Stand-in for the video analytics SDK's video session, which no registry serves: it joins the
// player and ad adapters of one playback and its content options, and keeps the session's state.
// No analytics server is reached: the events are only logged.
package com.npaw.analytics.video

import com.npaw.NpawPlugin
import com.npaw.analytics.video.ads.AdAdapter
import com.npaw.analytics.video.player.PlayerAdapter
import com.npaw.core.util.extensions.Log

class VideoAdapter private constructor(
    private val plugin: NpawPlugin,
    val playerAdapter: PlayerAdapter<*>?,
    val adAdapter: AdAdapter<*>?,
    val options: VideoOptions?
) {
    var isInitiated: Boolean = false
        private set
    var isDestroyed: Boolean = false
        private set

    /** Live as the options say, else as the player adapter reports. */
    val isLive: Boolean?
        get() = options?.isLive ?: playerAdapter?.isLive

    init {
        playerAdapter?.videoAdapter = this
        adAdapter?.videoAdapter = this
        plugin.register(this)
    }

    fun fireInit() {
        if (isDestroyed || isInitiated) return
        isInitiated = true
        event("init", mapOf("title" to options?.title, "transaction" to options?.transactionCode))
    }

    fun destroy() {
        if (isDestroyed) return
        playerAdapter?.fireStop()
        isDestroyed = true
        playerAdapter?.videoAdapter = null
        adAdapter?.videoAdapter = null
        plugin.unregister(this)
    }

    internal fun event(name: String, params: Map<String, Any?> = emptyMap()) {
        if (isDestroyed || plugin.getAnalyticsOptions().isEnabled.not()) return
        Log.log(Log.Level.DEBUG, "$name $params")
    }

    class Builder internal constructor(private val plugin: NpawPlugin) {
        private var playerAdapter: PlayerAdapter<*>? = null
        private var adAdapter: AdAdapter<*>? = null
        private var options: VideoOptions? = null

        fun setPlayerAdapter(adapter: PlayerAdapter<*>?) = apply { playerAdapter = adapter }
        fun setAdAdapter(adapter: AdAdapter<*>?) = apply { adAdapter = adapter }
        fun setOptions(value: VideoOptions?) = apply { options = value }
        fun build(): VideoAdapter = VideoAdapter(plugin, playerAdapter, adAdapter, options)
    }
}
