/*
 * Wraps a possibly null ExoPlayer playback error as this exception's cause.
 */
package tv.molotov.android.player.exceptions

import com.google.android.exoplayer2.ExoPlaybackException

class PlayerSilentException(private val playerException: ExoPlaybackException?) : Exception(playerException)
