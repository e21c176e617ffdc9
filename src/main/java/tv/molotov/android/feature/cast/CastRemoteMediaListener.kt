/*
 * Turns RemoteMediaClient status callbacks into load and finish events for a
 * CastMediaClientListener. updateSession must first store a session's client, because
 * onStatusUpdated reads only that stored client. A status is handled only when the player state
 * differs from the last one. Buffering signals a load, and idle with a reason other than none or
 * interrupted signals finish once until playback resumes. The remaining callbacks only log.
 */
package tv.molotov.android.feature.cast

import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import unnamed.Logger
class CastRemoteMediaListener(private val castMediaClientListener: CastMediaClientListener) :
    RemoteMediaClient.Callback() {
    private var castSession: CastSession? = null
    private var remoteMediaClient: RemoteMediaClient? = null

    /**
     * Prevents onFinished from firing twice in a row; it is cleared by buffering, paused or
     * playing.
     */
    var finished: Boolean = false
    /**
     * Starts at -1 so the first reported state is not taken as a repeat.
     */
    var lastPlayerState: Int = -1

    companion object {
        private val TAG = CastRemoteMediaListener::class.java.simpleName
    }

    /**
     * Idle with no reason, or idle after an interruption, is ignored. Any other idle reason
     * reports finish, but only if finish was not already reported.
     */
    private fun checkFinished(idleReason: Int) {
        when (idleReason) {
            MediaStatus.IDLE_REASON_NONE -> {
            }
            MediaStatus.IDLE_REASON_INTERRUPTED -> {
            }
            else -> {
                if (!finished) {
                    Logger.log("Finished... $idleReason")
                    castMediaClientListener.onFinished()
                    finished = true
                }
            }
        }
    }

    override fun onAdBreakStatusUpdated() {
        Logger.log("onAdBreakStatusUpdated")
    }

    override fun onMetadataUpdated() {
        Logger.log("onMetadataUpdated")
    }

    override fun onPreloadStatusUpdated() {
        Logger.log("onPreloadStatusUpdated")
    }

    override fun onQueueStatusUpdated() {
        Logger.log("onQueueStatusUpdated")
    }

    override fun onSendingRemoteMediaRequest() {
        Logger.log("onSendingRemoteMediaRequest")
    }

    override fun onStatusUpdated() {
        remoteMediaClient?.mediaStatus?.let { mediaStatus ->
            val playerState: Int = mediaStatus.playerState
            val idleReason: Int = mediaStatus.idleReason
            // Repeated states are dropped; for example, two PLAYING updates in a row are handled
            // once. The return exits onStatusUpdated, so lastPlayerState stays unchanged.
            if (lastPlayerState == playerState) {
                return
            }
            when (playerState) {
                MediaStatus.PLAYER_STATE_BUFFERING -> {
                    Logger.log("Buffering...")
                    finished = false
                    castMediaClientListener.onLoad()
                }
                MediaStatus.PLAYER_STATE_PAUSED -> {
                    finished = false
                }
                MediaStatus.PLAYER_STATE_PLAYING -> {
                    finished = false
                }
                MediaStatus.PLAYER_STATE_IDLE -> {
                    checkFinished(idleReason)
                }
                else -> {
                    Logger.log("media status not handled")
                }
            }
            lastPlayerState = playerState
        }
    }

    /**
     * A null session clears the client, so later status updates do nothing, but the previous
     * castSession reference is kept.
     */
    fun updateSession(castSession: CastSession?) {
        if (castSession != null) {
            this.castSession = castSession
            this@CastRemoteMediaListener.remoteMediaClient = castSession.remoteMediaClient
        } else {
            this@CastRemoteMediaListener.remoteMediaClient = null
        }
    }
}
