/*
 * Receives a watch-next episode when it is dismissed or switched to, with autoplay flagged.
 */
package tv.molotov.android.player

import tv.molotov.model.player.WatchNextEpisode

interface WatchNextCallback {
    fun onDismissed(watchNextEpisode: WatchNextEpisode)
    fun onSwitchVideo(watchNextEpisode: WatchNextEpisode, autoPlay: Boolean)
}
