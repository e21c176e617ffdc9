/*
 * Callback for switching playback to a watch-next episode, with optional autoplay, or dismissing
 * it.
 */
package tv.molotov.android.action

import tv.molotov.model.player.WatchNextEpisode

interface WatchNextCallback {

    fun onSwitchVideo(episode: WatchNextEpisode, autoPlay: Boolean)

    fun onDismissed(episode: WatchNextEpisode)
}
