/*
 * Queries and controls playback on the cast receiver. Duration and playing state come from a
 * RemoteMediaClient captured at construction or set later through setRemoteMediaClient. Seek,
 * track selection and seek-enabled queries are sent as JSON custom messages on the receiver
 * callback's namespace, using the session that is current at the time of each call. Every
 * operation catches and logs its exceptions: getDuration falls back to 0, isPlaying to false, and
 * the other calls return without effect.
 */
package tv.molotov.android.feature.cast;

import com.google.android.gms.cast.framework.CastContext;

import tv.molotov.android.feature.cast.message.CastSeekMessage;
import tv.molotov.android.feature.cast.message.CastSetTrackMessage;
import tv.molotov.android.feature.cast.request.InfoRequest;
import tv.molotov.model.player.TrackFilter;

import unnamed.ActionSerializer;
import com.google.android.gms.cast.framework.CastSession;
import unnamed.Logger;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class RemotePlayerController {

    private static final String TAG = "RemotePlayerController";

    /**
     * Stays null when there is no session at construction; getDuration and isPlaying then fall
     * into their catch blocks and return their defaults.
     */
    private RemoteMediaClient remoteMediaClient;

    private CastContext castContext;

    /**
     * A null context leaves both fields null, so every later send fails inside its try block and
     * is only logged.
     */
    RemotePlayerController(CastContext castContext) {
        if (castContext != null) {
            this.castContext = castContext;
            CastSession session = castContext.getSessionManager().getCurrentCastSession();
            if (session != null) {
                remoteMediaClient = session.getRemoteMediaClient();
            }
        }
    }

    public long getDuration() {
        long result = 0;
        try {
            result = remoteMediaClient.getStreamDuration();
        } catch (Exception e) {
            Logger.error(e, TAG, "Error getting ic_cast_remote media duration");
        }
        return result;
    }

    boolean isPlaying() {
        boolean result = false;
        try {
            result = remoteMediaClient.isPlaying();
        } catch (Exception e) {
            Logger.error(e, TAG, "Error getting ic_cast_remote media playback status");
        }
        return result;
    }

    void seekTo(long position) {
        // Converts milliseconds to whole seconds by integer division; for example, 90500 becomes
        // 90.
        CastSeekMessage message = new CastSeekMessage(position / 1000);
        try {
            String json = ActionSerializer.toJson(message);
            castContext.getSessionManager().getCurrentCastSession().sendMessage(CastMessageReceiverCallback.NAMESPACE, json);
            Logger.debug(json);
        } catch (Exception e) {
            Logger.warn(e, TAG, "Error seeking to position on ic_cast_remote media using custom message");
        }
    }

    void selectTracks(TrackFilter filter) {
        if (filter == null) return;
        // Copies the filter's audio track, text track, label and short label into one receiver
        // message.
        CastSetTrackMessage message = new CastSetTrackMessage(filter.getTrackAudio(), filter.getTrackText(), filter.getLabel(), filter.getShortLabel());
        try {
            String json = ActionSerializer.toJson(message);
            castContext.getSessionManager().getCurrentCastSession().sendMessage(CastMessageReceiverCallback.NAMESPACE, json);
        } catch (Exception e) {
            Logger.warn(e, TAG, "Error selecting tracks on ic_cast_remote media using custom message");
        }
    }

    void sendEnableDisableRequest() {
        // Asks the receiver for its "seek_enabled" info.
        InfoRequest message = new InfoRequest("seek_enabled");
        try {
            String json = ActionSerializer.toJson(message);
            castContext.getSessionManager().getCurrentCastSession().sendMessage(CastMessageReceiverCallback.NAMESPACE, json);
            Logger.debug(json);
        } catch (Exception e) {
            Logger.warn(e, "Error sending enable_request");
        }
    }

    void setRemoteMediaClient(RemoteMediaClient remoteMediaClient) {
        this.remoteMediaClient = remoteMediaClient;
    }

    /**
     * Chooses pause or play from the shared CastPlayingState flag rather than the remote client,
     * and flips the flag before sending the command.
     */
    void togglePlayback() {
        try {
            // Uses the current session's client, not the stored remoteMediaClient field.
            RemoteMediaClient mediaClient = castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient();
            if (CastPlayingState.INSTANCE.isPlaying()) {
                CastPlayingState.INSTANCE.setPlaying(false);
                mediaClient.pause();
            } else {
                CastPlayingState.INSTANCE.setPlaying(true);
                mediaClient.play();
            }
        } catch (Exception e) {
            Logger.error(e, "Error toggling ic_cast_remote media playback");
        }
    }
}
