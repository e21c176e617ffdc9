/*
 * Wraps the remote media client of the current cast session. It reads the duration and the
 * client's n() state, flips playback between p() and q(), and sends seek and track-switch requests
 * as JSON on a custom message namespace. The client is captured at construction when a session
 * exists and can be replaced through setRemoteMediaClient. seekTo, selectTracks and togglePlayback
 * look the session up again on every call.
 */
package tv.molotov.android.cast;

import com.branoren.logger.Logger;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import tv.molotov.model.player.TrackFilter;

import unnamed.ActionSerializer;

/**
 * Controls a Remote Media Client.
 */
public class RemotePlayerController {

    private static final String TAG = "RemotePlayerController";
    private CastContext castContext;
    private RemoteMediaClient remoteMediaClient;

    /**
     * A null context leaves both fields null; a missing session leaves only the client null, and
     * reads then fall back to their defaults.
     */
    RemotePlayerController(CastContext castContext) {
        if (castContext != null) {
            this.castContext = castContext;

            final CastSession castSession = castContext.c().a();
            if (castSession != null) {
                remoteMediaClient = castSession.f();
            }
        }
    }

    public long getDuration() {
        try {
            // Returns 0 when the client is null or the call throws.
            return remoteMediaClient.h();
        } catch (Exception e) {
            Logger.debug(TAG, "Error getting ic_cast_remote media duration", e);
            return 0;
        }
    }

    boolean isPlaying() {
        try {
            // Returns false when the client is null or the call throws.
            return remoteMediaClient.n();
        } catch (Exception e) {
            Logger.debug(TAG, "Error getting ic_cast_remote media playback status", e);
            return false;
        }
    }

    void seekTo(long seekTo) {
        // Milliseconds become whole seconds by integer division, so 95400 is sent as 95.
        CastSeekMessage seekMessage = new CastSeekMessage(seekTo / 1000);
        try {
            final String json = ActionSerializer.toJson(seekMessage);
            // The session is fetched at send time; any failure, including a missing session, is
            // logged and the seek is dropped.
            castContext.c().a()
                    .sendMessage("urn:x-cast:org.dashif.dashjs", json);

            Logger.debug(TAG, json);
        } catch (Exception e) {
            Logger.error(TAG, "Error seeking to position on ic_cast_remote media using custom message", e);
        }
    }

    void selectTracks(TrackFilter trackFilter) {
        // A null filter sends nothing.
        if (trackFilter == null) {
            return;
        }
        CastSetTrackMessage trackMessage = new CastSetTrackMessage(
                trackFilter.getTrackAudio(),
                trackFilter.getTrackText(),
                trackFilter.getLabel(),
                trackFilter.getShortLabel());
        // Unlike seekTo, failures here are not caught and reach the caller.
        castContext.c().a()
                .sendMessage("urn:x-cast:org.dashif.dashjs", ActionSerializer.toJson(trackMessage));
    }

    void setRemoteMediaClient(RemoteMediaClient remoteMediaClient) {
        this.remoteMediaClient = remoteMediaClient;
    }

    void togglePlayback() {
        try {
            // Uses the current session's client rather than the stored one and picks p() or q()
            // from its n() state; a failure is only logged.
            RemoteMediaClient castPlayer = castContext.c().a().f();
            if (castPlayer.n()) {
                castPlayer.p();
            } else {
                castPlayer.q();
            }
        } catch (Exception e) {
            Logger.debug(TAG, "Error toggling ic_cast_remote media playback", e);
        }
    }

}
