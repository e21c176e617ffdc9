package unnamed

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.drm.DrmSession

/**
 * The player's error for an ExoPlayer failure: its type (a source error whose cause is the DRM
 * session is a "drm" error), ExoPlayer's error code, and the code's name as the reason. No
 * message is shown for it (a decoder that can't start is [PlayerError.createDecoderInstantiation]).
 */
object PlayerErrorMapper {

    @JvmStatic
    fun getPlayerError(e: ExoPlaybackException): PlayerError {
        val type = when (e.type) {
            ExoPlaybackException.TYPE_SOURCE -> if (e.sourceException is DrmSession.DrmSessionException) "drm" else "source"
            ExoPlaybackException.TYPE_RENDERER -> "renderer"
            else -> "unknown"
        }
        return PlayerError(type, e.errorCode, e.errorCodeName, null)
    }

    /** Any playback failure: ExoPlayer's own as above, another by its code alone. */
    @JvmStatic
    fun getPlayerError(e: PlaybackException): PlayerError =
        if (e is ExoPlaybackException) getPlayerError(e) else PlayerError("unknown", e.errorCode, e.errorCodeName, null)
}
