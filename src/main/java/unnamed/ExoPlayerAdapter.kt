/*
 * Exposes an ExoPlayer's bitrate, duration, frame rate, speed, live offset, position, rendition,
 * media URI and title as the analytics adapter's properties, and each read computes its value
 * again. Live status comes from the PlaybackStream given at construction and gates latency, which
 * is null unless the stream is live. The playhead instead checks videoAdapter's live flag and
 * reports -1.0 for live content. The playhead is the only property that keeps state: the last
 * position read outside an ad. updatePlayer swaps the player that every later read targets.
 */
package unnamed

import com.google.android.exoplayer2.ExoPlayer
import com.npaw.analytics.video.player.PlayerAdapter
import com.npaw.balancer.utils.StringUtil
import com.npaw.core.util.thread.TaskUtil

/**
 * Feeds player metrics to the analytics adapter. Each player read runs inside TaskUtil.runSyncIn
 * on the player's application looper.
 */
class ExoPlayerAdapter(player: ExoPlayer?, stream: PlaybackStream) : PlayerAdapter<ExoPlayer>(player, null) {
    private val stream: PlaybackStream = stream;
    /**
     * Last content position in milliseconds. It starts at 0 and survives updatePlayer, so a new
     * player reports the old value until its first non-ad read.
     */
    private var lastPosition: Long = 0;
    override val bitrate: Long?
        get() = TaskUtil.runSyncIn(player?.applicationLooper) { player?.videoFormat }?.bitrate?.toLong()
    override val duration: Double?
        get() = TaskUtil.runSyncIn(player?.applicationLooper) { player?.duration?.toDouble() }
    override val framesPerSecond: Double?
        get() = TaskUtil.runSyncIn(player?.applicationLooper) { player?.videoFormat?.frameRate?.toDouble() }
    override val latency: Double?
        get() = if (this.isLive == true)
            TaskUtil.runSyncIn(player?.applicationLooper) { player?.currentLiveOffset?.toDouble() }
        else null
    override val playRate: Double?
        get() = TaskUtil.runSyncIn(player?.applicationLooper) { player?.playbackParameters?.speed?.toDouble() }
    override val playerName: String?
        get() = "Exoplayer"
    override val playerVersion: String?
        get() = "2.19.1"
    override val playhead: Double?
        get() {
            if (videoAdapter?.isLive == true) {
                return -1.0
            }
            TaskUtil.runSyncIn(player?.applicationLooper) {
                // The position refreshes only when no ad is playing, or a null read keeps the
                // last known value.
                if (player?.isPlayingAd == false) {
                    lastPosition = player?.currentPosition ?: lastPosition
                }
            }
            // Converts milliseconds to seconds, so 12500 becomes 12.5.
            return lastPosition / 1000.0
        }

    override val rendition: String?
        get() = TaskUtil.runSyncIn(player?.applicationLooper) { player?.videoFormat?.let { StringUtil.rendition(it.width, it.height, it.bitrate) } }
    override val resource: String?
        get() = TaskUtil.runSyncIn(player?.applicationLooper) { player?.currentMediaItem?.localConfiguration?.uri?.toString() }
    override val title: String?
        get() = TaskUtil.runSyncIn(player?.applicationLooper) { player?.currentMediaItem?.mediaMetadata?.title.toString() }
    override val isLive: Boolean?
        get() = stream.isLive()

    fun updatePlayer(player: ExoPlayer?) {
        this.player = player
    }
}
