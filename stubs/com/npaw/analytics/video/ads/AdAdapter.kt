// Stand-in for the video analytics SDK's ad adapter, which no registry serves: ad breaks and the
// ads in them (their position in the content, start, join, quartiles, stop), reported to the
// video session.
package com.npaw.analytics.video.ads

import com.npaw.analytics.video.VideoAdapter

open class AdAdapter<T>(var player: T?) {
    enum class AdPosition { PRE, MID, POST, UNKNOWN }

    var videoAdapter: VideoAdapter? = null
        internal set

    open val position: AdPosition get() = AdPosition.UNKNOWN
    open val playhead: Double? get() = null
    open val duration: Double? get() = null

    var isBreakStarted: Boolean = false
        private set
    var isStarted: Boolean = false
        private set
    var isJoined: Boolean = false
        private set
    /** The last quartile reported for the current ad (0 to 3). */
    var quartile: Int = 0
        private set

    fun fireAdBreakStart() {
        if (isBreakStarted) return
        isBreakStarted = true
        report("adBreakStart", "position" to position)
    }

    fun fireAdBreakStop() {
        if (!isBreakStarted) return
        if (isStarted) fireStop()
        isBreakStarted = false
        report("adBreakStop", "position" to position)
    }

    fun fireStart(params: Map<String, String>?) {
        if (!isBreakStarted) fireAdBreakStart()
        if (isStarted) fireStop()
        isStarted = true
        quartile = 0
        report("adStart", "position" to position, "params" to params)
    }

    fun fireJoin() {
        if (!isStarted || isJoined) return
        isJoined = true
        report("adJoin", "playhead" to playhead)
    }

    /** Quartiles 1 to 3, each reported once and in order. */
    fun fireQuartile(value: Int) {
        if (!isStarted || value !in 1..3 || value <= quartile) return
        quartile = value
        report("adQuartile", "quartile" to value)
    }

    fun fireStop() {
        if (!isStarted) return
        report("adStop", "playhead" to playhead, "duration" to duration)
        isStarted = false
        isJoined = false
    }

    private fun report(name: String, vararg params: Pair<String, Any?>) {
        videoAdapter?.event(name, mapOf(*params))
    }
}
