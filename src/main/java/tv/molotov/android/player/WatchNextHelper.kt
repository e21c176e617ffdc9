package tv.molotov.android.player

import tv.molotov.model.player.WatchNextEpisode

/**
 * When the next episode's card may show during playback. The episode's from and until bounds are
 * in seconds of the current video.
 */
object WatchNextHelper {

    /** An episode can be offered once it has an action to play it and a window to show in. */
    @JvmStatic
    fun canShow(episode: WatchNextEpisode?): Boolean =
        episode?.action != null && episode.from != null && episode.until != null

    /** True while [positionMs] is inside the episode's window, bounds included. */
    @JvmStatic
    fun canShowAt(episode: WatchNextEpisode?, positionMs: Long): Boolean {
        if (!canShow(episode)) return false
        val from = episode!!.from!! * 1000
        val until = episode.until!! * 1000
        return positionMs in from..until
    }
}
