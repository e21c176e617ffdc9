// Stand-in for the video analytics SDK's player adapter, which no registry serves: an app's
// adapter reads its player's metrics through the open properties, and the fire calls move the
// playback's state (started, joined, paused, buffering, seeking, stopped), reported with those
// metrics to the video session.
package com.npaw.analytics.video.player

import com.npaw.analytics.video.VideoAdapter

open class PlayerAdapter<T>(var player: T?, private val context: Any?) {
    var videoAdapter: VideoAdapter? = null
        internal set

    open val bitrate: Long? get() = null
    open val duration: Double? get() = null
    open val framesPerSecond: Double? get() = null
    open val latency: Double? get() = null
    open val playRate: Double? get() = 1.0
    open val playerName: String? get() = null
    open val playerVersion: String? get() = null
    open val playhead: Double? get() = null
    open val rendition: String? get() = null
    open val resource: String? get() = null
    open val title: String? get() = null
    open val isLive: Boolean? get() = null

    var isStarted: Boolean = false
        private set
    var isJoined: Boolean = false
        private set
    var isPaused: Boolean = false
        private set
    var isBuffering: Boolean = false
        private set
    var isSeeking: Boolean = false
        private set

    fun fireStart() {
        if (isStarted) return
        isStarted = true
        report("start", "resource" to resource, "title" to title, "duration" to duration, "live" to isLive)
    }

    fun fireJoin() {
        if (!isStarted) fireStart()
        if (isJoined) return
        isJoined = true
        report("join", "playhead" to playhead, "rendition" to rendition, "bitrate" to bitrate)
    }

    fun firePause() {
        if (!isJoined || isPaused) return
        isPaused = true
        report("pause", "playhead" to playhead)
    }

    fun fireResume() {
        if (!isPaused) return
        isPaused = false
        report("resume", "playhead" to playhead)
    }

    fun fireBufferBegin() {
        if (!isStarted || isBuffering) return
        isBuffering = true
        report("bufferBegin", "playhead" to playhead)
    }

    fun fireBufferEnd() {
        if (!isBuffering) return
        isBuffering = false
        report("bufferEnd", "playhead" to playhead)
    }

    fun fireSeekBegin() {
        if (!isStarted || isSeeking) return
        isSeeking = true
        report("seekBegin", "playhead" to playhead)
    }

    fun fireSeekEnd() {
        if (!isSeeking) return
        isSeeking = false
        report("seekEnd", "playhead" to playhead)
    }

    fun fireEvent(name: String, dimensions: MutableMap<String, String>?) {
        report("event", "name" to name, "dimensions" to dimensions)
    }

    fun fireFatalError(code: String?, message: String?, metadata: String?, exception: Exception?) {
        report("error", "code" to code, "message" to message, "metadata" to metadata)
        fireStop()
    }

    fun fireStop() {
        if (!isStarted) return
        report("stop", "playhead" to playhead)
        isStarted = false
        isJoined = false
        isPaused = false
        isBuffering = false
        isSeeking = false
    }

    private fun report(name: String, vararg params: Pair<String, Any?>) {
        videoAdapter?.event(name, mapOf(*params, "player" to playerName, "version" to playerVersion))
    }
}
