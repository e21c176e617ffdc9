package unnamed

import com.google.android.exoplayer2.k
import com.npaw.analytics.video.player.PlayerAdapter
import com.npaw.balancer.utils.StringUtil
import com.npaw.core.util.thread.TaskUtil

/**
 * Feeds player metrics to the analytics adapter. Each player read runs inside TaskUtil.runSyncIn
 * with the value from player?.u().
 */
class ExoPlayerAdapter(player: k?, stream: PlaybackStream) : PlayerAdapter<k>(player, null) {
    private val stream: PlaybackStream = stream;
    private var lastPosition: Long = 0;
    override val bitrate: Long?
        get() = TaskUtil.runSyncIn(player?.u()) { player?.a() }?.h?.toLong()
    override val duration: Double?
        get() = TaskUtil.runSyncIn(player?.u()) { player?.x()?.toDouble() }
    override val framesPerSecond: Double?
        get() = TaskUtil.runSyncIn(player?.u()) { player?.a()?.s?.toDouble() }
    override val latency: Double?
        get() = if (this.isLive == true)
            TaskUtil.runSyncIn(player?.u()) { player?.w()?.toDouble() }
        else null
    override val playRate: Double?
        get() = 2.0
    override val playerName: String?
        get() = "Exoplayer"
    override val playerVersion: String?
        get() = "2.19.1"
    override val playhead: Double?
        get() {
            // Live streams report a playhead of -1 instead of a position.
            if (videoAdapter?.isLive == true) {
                return -1.0
            }
            TaskUtil.runSyncIn(player?.u()) {
                // The position refreshes only when player?.f() is false, or a null read keeps the
                // last known value.
                if (player?.f() == false) {
                    lastPosition = player?.N() ?: lastPosition
                }
            }
            // Milliseconds to seconds, e.g. 90500 becomes 90.5.
            return lastPosition / 1000.0
        }

    override val rendition: String?
        get() = TaskUtil.runSyncIn(player?.u()) { player?.a()?.let { StringUtil.rendition(it.r, it.q, it.h) } }
    override val resource: String?
        get() = TaskUtil.runSyncIn(player?.u()) { player?.h()?.b_4?.a_6?.toString() }
    override val title: String?
        get() = TaskUtil.runSyncIn(player?.u()) { player?.h()?.e_2?.a.toString() }
    override val isLive: Boolean?
        get() = stream.isLive()

    /**
     * Swaps the player without rebuilding the adapter, so lastPosition carries over.
     */
    fun updatePlayer(player: k?) {
        this.player = player
    }
}
