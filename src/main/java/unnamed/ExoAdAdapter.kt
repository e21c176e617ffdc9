package unnamed

import com.google.android.exoplayer2.ExoPlayer
import com.npaw.analytics.video.ads.AdAdapter
import com.npaw.core.util.thread.TaskUtil

/**
 * Feeds the ads' metrics to the analytics ad adapter: the ad stream's duration and the player's
 * position in it, read on the player's thread, and where the ad plays in the content.
 */
class ExoAdAdapter(player: ExoPlayer?, private val stream: PlaybackStream) : AdAdapter<ExoPlayer>(player) {
    private var adPosition: AdPosition = AdPosition.UNKNOWN

    override val position: AdPosition
        get() = adPosition
    override val playhead: Double?
        get() = TaskUtil.runSyncIn(player?.applicationLooper) { player?.currentPosition }?.let { it / 1000.0 }
    override val duration: Double?
        get() = stream.getEffectiveDuration() / 1000.0

    /** The next ad plays in [player], at [position] in the content (before it or in a break). */
    fun startAd(player: ExoPlayer?, position: AdPosition) {
        this.player = player
        adPosition = position
    }
}
