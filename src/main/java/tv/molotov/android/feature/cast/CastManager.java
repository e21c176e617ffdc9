/*
 * Central hub between the Cast framework and the app's cast listeners. On construction it
 * subscribes to session events of the shared CastContext. When a session starts or resumes, it
 * attaches a media-client listener and a message callback, and these report back into this class
 * through CastMediaClientListener and CastMessageListener. Each event then updates the shared
 * CastPlayingState or CastOnFlow singletons where needed and is broadcast to every registered
 * CastListener. Session start also fills CastHelper.castAgent and sends a Version message, and
 * session end clears the agent.
 */
package tv.molotov.android.feature.cast;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;

import java.util.HashSet;
import java.util.Set;

import tv.molotov.android.feature.cast.message.AdsAssetStatus;
import tv.molotov.android.feature.cast.message.AssetStatus;
import tv.molotov.android.feature.cast.message.PlayingStatus;
import tv.molotov.android.feature.cast.message.SeekStatus;
import tv.molotov.android.feature.cast.message.TrackStatus;
import tv.molotov.android.feature.cast.model.CastOverlayType;
import tv.molotov.android.feature.cast.model.WatchNextPosition;
import tv.molotov.android.feature.cast.request.InfoRequest;
import tv.molotov.android.feature.cast.request.Version;

import unnamed.ActionSerializer;
import unnamed.Logger;
import com.google.android.gms.cast.framework.Session;
import unnamed.AnalyticsTracker;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.CastStatusCodes;

public class CastManager implements SessionManagerListener<CastSession>, CastMediaClientListener, CastMessageListener {

    public static final String TAG = CastManager.class.getSimpleName();

    /**
     * A HashSet, so a listener added twice is notified once, and the notification order is
     * unspecified. Listeners must not be added or removed from inside a callback, because every
     * broadcast loop iterates this set directly.
     */
    private final Set<CastListener> listeners;

    private CastContext castContext;

    /**
     * Created once and reused for every session. updateSession points it at the newest session
     * before it is attached.
     */
    private CastRemoteMediaListener remoteMediaClientListener;
    /**
     * Created once; every session forwards messages received on the namespace to this same
     * callback.
     */
    private CastMessageReceiverCallback messageListener;

    public CastManager(Context context) {
        listeners = new HashSet<>();
        // Subscribes for the lifetime of this object; no code here removes the session manager
        // listener.
        castContext = CastContext.getSharedInstance(context);
        castContext.getSessionManager().addSessionManagerListener(this, CastSession.class);

        remoteMediaClientListener = new CastRemoteMediaListener(this);
        messageListener = new CastMessageReceiverCallback(this);
    }

    /**
     * Attaches both the media-client callback and the namespace message callback to the given
     * session.
     */
    private void register(@NonNull CastSession castSession) {
        registerMediaClientListener(castSession);
        registerMessageCallbackListener(castSession);
    }

    private void registerMediaClientListener(CastSession castSession) {
        if (castSession == null) return;
        try {
            Logger.info("registerMediaClientListener");
            // The listener's session is updated even when there is no media client and nothing gets attached.
            remoteMediaClientListener.updateSession(castSession);
            if (castSession.getRemoteMediaClient() != null) {
                castSession.getRemoteMediaClient().registerCallback(remoteMediaClientListener);
            }
        } catch (Exception exception) {
            Logger.error(exception, TAG, "registerMediaClientListener");
        }
    }

    private void registerMessageCallbackListener(CastSession castSession) {
        if (castSession == null) return;
        try {
            Logger.info("registerMessageCallbackListener");
            // Uses the same namespace that CastHelper sends on, so replies such as those to
            // InfoRequest come back through messageListener.
            castSession.setMessageReceivedCallbacks("urn:x-cast:org.dashif.dashjs", messageListener);
        } catch (Exception exception) {
            Logger.error(exception, TAG, "registerMessageCallbackListener");
        }
    }

    private void unregisterMessageCallbackListener(@Nullable CastSession castSession) {
        if (castSession == null) return;
        try {
            Logger.info("unregisterMessageCallbackListener");
            // Called while a session is ending, so no further namespace messages reach this
            // manager from that session.
            castSession.removeMessageReceivedCallbacks("urn:x-cast:org.dashif.dashjs");
        } catch (Exception exception) {
            Logger.error(exception, TAG, "unregisterMessageCallbackListener");
        }
    }

    @Override
    public void adsAssetMessage(AdsAssetStatus adsMessage) {
        for (CastListener castListener : listeners) {
            final String className = castListener.getClass().getSimpleName();
            final String json = ActionSerializer.serialize(adsMessage);
            Logger.info(className + " adsAssetMessage " + json);
            castListener.adsAssetMessage(adsMessage);
        }
    }

    @Override
    public void assetMessage(AssetStatus assetStatus) {
        // Marks casting as on and not finished before the fan-out, so listeners read the updated
        // state while they handle the asset.
        CastOnFlow.INSTANCE.setIsCastOn(true);
        final CastPlayingState castState = CastPlayingState.INSTANCE;
        castState.setFinished(false);

        for (CastListener castListener : listeners) {
            final String className = castListener.getClass().getSimpleName();
            String json = ActionSerializer.serialize(assetStatus);
            Logger.info(className + " assetMessage " + json);
            castListener.assetMessage(assetStatus);
        }
    }

    /**
     * Asks the receiver for all of its state by sending InfoRequest("all"), unless the shared
     * state says playback has finished. The answer arrives later through the message callback. A
     * missing session or manager returns silently, and any exception is swallowed.
     */
    public void checkCustomData() {
        try {
            final SessionManager sessionManager = castContext.getSessionManager();
            if (sessionManager == null) return;
            final CastSession session = sessionManager.getCurrentCastSession();
            if (session == null) return;

            if (CastPlayingState.INSTANCE.isFinished()) {
                return;
            }

            InfoRequest infoRequest = new InfoRequest("all");
            CastHelper.sendMessage(session, infoRequest);
        } catch (Exception error) {
            //No scope sending message
        }
    }

    @Override
    public void enableSeek(boolean isEnabled) {
        for (CastListener castListener : listeners) {
            castListener.enableSeekBar(isEnabled);
        }
    }

    @Override
    public void initMessage() {
        for (CastListener castListener : listeners) {
            Logger.info("%s castReady", castListener.getClass().getSimpleName());
            castListener.initMessage();
        }
    }

    /**
     * True only when there is a current cast session and it reports itself connected.
     */
    public boolean isConnected() {
        Session session;

        final SessionManager sessionManager = castContext.getSessionManager();
        if (sessionManager == null) {
            return false;
        }

        session = sessionManager.getCurrentCastSession();
        if (session == null) {
            return false;
        }

        return session.isConnected();
    }

    /**
     * Reads the media-client listener's own finished flag, not CastPlayingState, which
     * checkCustomData and the playback callbacks use.
     */
    public boolean isFinished() {
        return remoteMediaClientListener.getFinished();
    }

    @Override
    public void onError() {
        for (CastListener castListener : listeners) {
            castListener.onError();
        }
    }

    @Override
    public void onFinished() {
        // Resets the shared state before notifying: not playing, finished, and seek position back
        // to 0.
        final CastPlayingState castState = CastPlayingState.INSTANCE;
        castState.setPlaying(false);
        castState.setFinished(true);
        castState.setCurrentSeekPosition(0);
        for (CastListener castListener : listeners) {
            Logger.info("%s onFinish", castListener.getClass().getSimpleName());
            castListener.onFinished();
        }
    }

    @Override
    public void onLoad() {
        final CastPlayingState castState = CastPlayingState.INSTANCE;
        // A new load clears the finished flag, so checkCustomData will query the receiver again.
        castState.setFinished(false);
        for (CastListener castListener : listeners) {
            Logger.info(castListener.getClass().getSimpleName() + " onLoad");
            castListener.onLoad();
        }
    }

    @Override
    public void onPaused(PlayingStatus playingMessage) {
        for (CastListener castListener : listeners) {
            Logger.info("%s onPaused", castListener.getClass().getSimpleName());
            castListener.onPaused(playingMessage);
        }
    }

    @Override
    public void onPlay(PlayingStatus playingMessage) {
        for (CastListener castListener : listeners) {
            Logger.info("%s onPlay", castListener.getClass().getSimpleName());
            castListener.onPlay(playingMessage);
        }
    }

    /**
     * Stores the playing flag in the shared state, then routes the message to onPlay when it is
     * playing and to onPaused otherwise.
     */
    @Override
    public void onPlayingMessage(PlayingStatus playingMessage) {
        CastPlayingState castState = CastPlayingState.INSTANCE;
        castState.setPlaying(playingMessage.isPlaying());
        if (playingMessage.isPlaying()) {
            onPlay(playingMessage);
        } else {
            onPaused(playingMessage);
        }
    }

    /**
     * Attaches the callbacks to the current session, if there is one, before adding the listener,
     * so a component registering mid-session starts receiving events. With no current session the
     * register helpers return early, and the listener is still added.
     */
    public void registerListener(CastListener listener) {
        register(castContext.getSessionManager().getCurrentCastSession());
        listeners.add(listener);
    }

    @Override
    public void seekMessage(SeekStatus seekMessage) {
        for (CastListener castListener : listeners) {
            final String className = castListener.getClass().getSimpleName();
            String json = ActionSerializer.serialize(seekMessage);
            Logger.info(className + " seekMessage " + json);
            castListener.seekMessage(seekMessage);
        }
    }

    @Override
    public void switchOverlay(CastOverlayType type, @Nullable String source) {
        for (CastListener castListener : listeners) {
            final String className = castListener.getClass().getSimpleName();
            String json = ActionSerializer.serialize(type);
            Logger.info(className + " switchOverlay " + json);
            castListener.switchOverlayMessage(type, source);
        }
    }

    @Override
    public void tracksMessage(TrackStatus trackMessage) {
        for (CastListener castListener : listeners) {
            final String className = castListener.getClass().getSimpleName();
            String json = ActionSerializer.serialize(trackMessage);
            Logger.info(className + " tracksChanged " + json);
            castListener.tracksMessage(trackMessage);
        }
    }

    /**
     * Removes the listener only; the session callbacks stay attached for the other listeners.
     */
    public void unregisterListener(CastListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void watchNextAssetMessage(WatchNextPosition message) {
        for (CastListener castListener : listeners) {
            final String className = castListener.getClass().getSimpleName();
            String json = ActionSerializer.serialize(message);
            Logger.info(className + " watchNextAssetMessage " + json);
            castListener.watchNextAssetMessage(message);
        }
    }

    @Override
    public void watchNextMessageCountDown(int time) {
        for (CastListener castListener : listeners) {
            Logger.info(castListener.getClass().getSimpleName() + " watchNextMessageCountDown " + time);
            castListener.watchNextMessageCountDown(time);
        }
    }

    @Override
    public void onSessionEnded(CastSession castSession, int error) {
        // Cleared so that payloads built after the session ends carry no device agent until a new
        // session starts.
        CastHelper.castAgent = null;
        for (CastListener castListener : listeners) {
            Logger.info(castListener.getClass().getSimpleName() + " onSessionEnded " + error);
            castListener.onCastDisconnected(castSession, error);
        }
    }

    @Override
    public void onSessionEnding(CastSession castSession) {
        Logger.info("onSessionEnding");
        // Only the message callback is removed here, and casting is marked off before
        // onSessionEnded notifies the listeners.
        unregisterMessageCallbackListener(castSession);
        CastOnFlow.INSTANCE.setIsCastOn(false);
    }

    /**
     * A failed resume is reported to listeners as a disconnection with the framework's error code.
     */
    @Override
    public void onSessionResumeFailed(CastSession castSession, int error) {
        for (CastListener castListener : listeners) {
            Logger.info(castListener.getClass().getSimpleName() + " onSessionResumeFailed " + error);
            castListener.onCastDisconnected(castSession, error);
        }
    }

    @Override
    public void onSessionResumed(CastSession castSession, boolean wasSuspended) {
        // The Version message goes out before listeners are told the session is back. Callbacks
        // are attached again only when the session was not suspended.
        CastHelper.sendMessage(castSession, new Version());
        if (!wasSuspended) {
            register(castSession);
        }
        for (CastListener castListener : listeners) {
            Logger.info(castListener.getClass().getSimpleName() + " onSessionResumed " + wasSuspended);
            castListener.onCastConnected(castSession, wasSuspended);
        }
    }

    @Override
    public void onSessionResuming(CastSession castSession, String s) {
        Logger.info("onSessionResuming - sessionId:%s", s);
    }

    @Override
    public void onSessionStartFailed(CastSession castSession, int error) {
        for (CastListener castListener : listeners) {
            Logger.info(castListener.getClass().getSimpleName() + " onSessionStartFailed " + error);
            // The warning is inside the loop, so it is logged once per registered listener, and
            // not at all when none is registered.
            Logger.warn("Error cast session start : %s", CastStatusCodes.getStatusCodeString(error));
            castListener.onCastDisconnected(castSession, error);
        }
    }

    @Override
    public void onSessionStarted(CastSession castSession, String s) {
        // The order matters: the agent is built and the callbacks attached before listeners hear
        // onCastConnected. A listener that builds media info in that callback therefore gets the
        // device agent, and receiver replies are already routed here.
        AnalyticsTracker.trackCastConnected(castSession.getCastDevice());
        CastHelper.buildCastAgent(castSession.getCastDevice());
        register(castSession);
        CastHelper.sendMessage(castSession, new Version());
        for (CastListener castListener : listeners) {
            Logger.info(castListener.getClass().getSimpleName() + " onSessionStarted " + s);
            castListener.onCastConnected(castSession, false);
        }
    }

    @Override
    public void onSessionStarting(CastSession castSession) {
    }

    @Override
    public void onSessionSuspended(CastSession castSession, int reason) {
        // A suspension is only logged; listeners are not notified until the session resumes or
        // ends.
        Logger.info("onSessionSuspended - reason%s", reason);
    }
}
