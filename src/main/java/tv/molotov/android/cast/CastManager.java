/*
 * Coordinates casting. It listens to the SDK session lifecycle, attaches a remote media listener
 * and a namespace message callback to each started or resumed session, and forwards playback and
 * receiver message events to a set of CastListener objects. Media events come in through
 * CastMediaClientListener and receiver messages through CastMessageListener; this class implements
 * both and dispatches each event by looping over the listener set. On session start or resume it
 * sends a Version message and reports the connection. When a session is ending it removes the
 * message callback, and on end or on a failed start or resume it reports a disconnection.
 */
package tv.molotov.android.cast;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branoren.logger.Logger;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.HashSet;
import java.util.Set;

import tv.molotov.android.tracking.TrackingEvents;
import tv.molotov.model.cast.messages.AdsAssetStatus;
import tv.molotov.model.cast.messages.AssetStatus;
import tv.molotov.model.cast.messages.SeekStatus;
import tv.molotov.model.cast.messages.TrackStatus;
import tv.molotov.model.cast.messages.WatchNextPostion;
import tv.molotov.model.cast.request.InfoRequest;
import tv.molotov.model.cast.request.Version;

import unnamed.ActionSerializer;

@SuppressWarnings({"WeakerAccess", "unused"})
public class CastManager implements
        SessionManagerListener<CastSession>,
        CastMediaClientListener,
        CastMessageListener {

    public static final String TAG = CastManager.class.getSimpleName();

    // Shared context taken once in the constructor; every later session lookup goes through it.
    private CastContext castContext;

    // Both are created once and reused across sessions, and each is given this manager as its
    // listener.
    private CastRemoteMediaListener remoteMediaClientListener;
    private CastMessageReceiverCallback messageListener;

    // Being a HashSet, adding the same listener twice has no effect and dispatch order is
    // unspecified. The set must not change during a dispatch loop, since its iterator is
    // fail-fast.
    private final Set<CastListener> listeners = new HashSet<>();

    /**
     * Registers this manager as cast session listener and creates the remote media client
     * and message listeners.
     */
    public CastManager(Context context) {
        castContext = CastContext.getSharedInstance(context);

        SessionManager castManager = castContext.getSessionManager();
        // Session callbacks start from construction, whether or not any CastListener is registered
        // yet.
        castManager.addSessionManagerListener(this, CastSession.class);

        remoteMediaClientListener = new CastRemoteMediaListener(this);
        messageListener = new CastMessageReceiverCallback(this);
    }

    /**
     * Add cast listeners to respectively receive remote media client and message events.
     *
     * @param sessionManager cast session
     */
    private void register(@NonNull CastSession sessionManager) {
        // The media listener is attached first, then the message callback. Each step catches its
        // own errors, so a failure in one still lets the other run.
        registerMediaClientListener(sessionManager);
        registerMessageCallbackListener(sessionManager);
    }

    private void registerMediaClientListener(CastSession sessionManager) {
        if (sessionManager == null) {
            return;
        }

        // Any exception, such as a null remote media client, is logged and the attachment is
        // skipped.
        try {
            Logger.debug(TAG, "registerMediaClientListener");
            remoteMediaClientListener.updateSession(sessionManager);

            RemoteMediaClient mRemoteMediaClient = sessionManager.getRemoteMediaClient();
            mRemoteMediaClient.a(remoteMediaClientListener);
        } catch (Exception e) {
            Logger.error(TAG, "registerMediaClientListener", e);
        }
    }

    private void registerMessageCallbackListener(CastSession sessionManager) {
        if (sessionManager == null) {
            return;
        }

        try {
            Logger.debug(TAG, "registerMessageCallbackListener");
            sessionManager.setMessageReceivedCallbacks(CastMessageReceiverCallback.NAMESPACE, messageListener);
        } catch (Exception e) {
            Logger.error(TAG, "registerMessageCallbackListener", e);
        }
    }

    private void unregisterMessageCallbackListener(@Nullable CastSession sessionManager) {
        if (sessionManager == null) {
            return;
        }

        try {
            Logger.debug(TAG, "unregisterMessageCallbackListener");
            sessionManager.removeMessageReceivedCallbacks(CastMessageReceiverCallback.NAMESPACE);
        } catch (Exception e) {
            Logger.error(TAG, "unregisterMessageCallbackListener", e);
        }
    }

    // Each message dispatcher logs the listener's class and the payload serialized to JSON, then
    // forwards the payload. With no listeners, nothing is logged.
    @Override
    public void adsAssetMessage(AdsAssetStatus adsAssetStatus) {
        for (CastListener listener : listeners) {
            Logger.debug(TAG, listener.getClass().getSimpleName() + " adsAssetMessage " + ActionSerializer.toJson(adsAssetStatus));
            listener.adsAssetMessage(adsAssetStatus);
        }
    }

    @Override
    public void assetMessage(AssetStatus assetStatus) {
        for (CastListener listener : listeners) {
            Logger.debug(TAG, listener.getClass().getSimpleName() + " assetMessage " + ActionSerializer.toJson(assetStatus));
            listener.assetMessage(assetStatus);
        }
    }

    // Sends InfoRequest("all") on the current session. Returns silently when there is no session
    // manager or cast session, and swallows any exception.
    public void checkCustomData() {
        try {
            SessionManager sessionManager = castContext.getSessionManager();
            if (sessionManager == null) {
                return;
            }
            CastSession castSession = sessionManager.getCurrentCastSession();
            if (castSession == null) {
                return;
            }
            CastHelper.sendMessage(castSession, new InfoRequest("all"));
        } catch (Exception ignore) {
        }
    }

    @Override
    public void initMessage() {
        for (CastListener listener : listeners) {
            Logger.debug(TAG, listener.getClass().getSimpleName() + " castReady");
            listener.initMessage();
        }
    }

    // False when there is no session manager or no current session; otherwise the answer comes
    // from the current session itself.
    public boolean isConnected() {
        SessionManager sessionManager = castContext.getSessionManager();
        if (sessionManager == null) {
            return false;
        }
        Session castSession = sessionManager.getCurrentSession();
        if (castSession == null) {
            return false;
        }
        return castSession.b();
    }

    // Reads the finished flag kept by the remote media listener.
    @SuppressWarnings("WeakerAccess")
    public boolean isFinished() {
        return remoteMediaClientListener.getFinished();
    }

    @Override
    public void onError() {
        for (CastListener listener : listeners) {
            listener.onError();
        }
    }

    @Override
    public void onFinished() {
        for (CastListener listener : listeners) {
            Logger.debug(TAG, listener.getClass().getSimpleName() + " onFinish");
            listener.onFinished();
        }
    }

    @Override
    public void onLoad() {
        for (CastListener listener : listeners) {
            Logger.debug(TAG, listener.getClass().getSimpleName() + " onLoad");
            listener.onLoad();
        }
    }

    @Override
    public void onPaused() {
        for (CastListener listener : listeners) {
            Logger.debug(TAG, listener.getClass().getSimpleName() + " onPaused");
            listener.onPaused();
        }
    }

    @Override
    public void onPlay() {
        for (CastListener listener : listeners) {
            Logger.debug(TAG, listener.getClass().getSimpleName() + " onPlay");
            listener.onPlay();
        }
    }

    // Needs a session manager from the shared context. When no cast session is current, register
    // returns early and only the listener is added. Each call attaches the media listener and
    // message callback to the current session again.
    public void registerListener(CastListener listener) {
        SessionManager sessionManager = castContext.getSessionManager();
        CastSession castSession = sessionManager.getCurrentCastSession();
        register(castSession);
        listeners.add(listener);
    }

    @Override
    public void seekMessage(SeekStatus seekStatus) {
        for (CastListener listener : listeners) {
            Logger.debug(TAG, listener.getClass().getSimpleName() + " seekMessage " + ActionSerializer.toJson(seekStatus));
            listener.seekMessage(seekStatus);
        }
    }

    @Override
    public void switchOverlay(CastOverlayType overlay) {
        for (CastListener listener : listeners) {
            Logger.debug(TAG, listener.getClass().getSimpleName() + " switchOverlay " + ActionSerializer.toJson(overlay));
            listener.switchOverlayMessage(overlay);
        }
    }

    @Override
    public void tracksMessage(TrackStatus trackStatus) {
        for (CastListener listener : listeners) {
            Logger.debug(TAG, listener.getClass().getSimpleName() + " tracksChanged " + ActionSerializer.toJson(trackStatus));
            listener.tracksMessage(trackStatus);
        }
    }

    // Only removes the listener; session callbacks stay attached.
    public void unregisterListener(CastListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void watchNextAssetMessage(WatchNextPostion watchNextPostion) {
        for (CastListener listener : listeners) {
            Logger.debug(TAG, listener.getClass().getSimpleName() + " watchNextAssetMessage " + ActionSerializer.toJson(watchNextPostion));
            listener.watchNextAssetMessage(watchNextPostion);
        }
    }

    @Override
    public void watchNextMessageCountDown(int interval) {
        for (CastListener listener : listeners) {
            Logger.debug(TAG, listener.getClass().getSimpleName() + " watchNextMessageCountDown " + interval);
            listener.watchNextMessageCountDown(interval);
        }
    }

    // region SessionManagerListener

    @Override
    public void onSessionEnded(CastSession sessionManager, int error) {
        // Ended, start-failed and resume-failed all map to onCastDisconnected with the SDK code,
        // so listeners cannot tell them apart by method.
        for (CastListener listener : listeners) {
            Logger.debug(TAG, listener.getClass().getSimpleName() + " onSessionEnded " + error);
            listener.onCastDisconnected(sessionManager, error);
        }
    }

    @Override
    public void onSessionEnding(CastSession sessionManager) {
        Logger.debug(TAG, "onSessionEnding");
        // Only the message callback is removed here; the media listener is left on the client.
        unregisterMessageCallbackListener(sessionManager);
    }

    @Override
    public void onSessionResumeFailed(CastSession sessionManager, int error) {
        for (CastListener listener : listeners) {
            Logger.debug(TAG, listener.getClass().getSimpleName() + " onSessionResumeFailed " + error);
            listener.onCastDisconnected(sessionManager, error);
        }
    }

    @Override
    public void onSessionResumed(CastSession sessionManager, boolean wasSuspended) {
        // Version is sent on every resume, before any registration.
        CastHelper.sendMessage(sessionManager, new Version());

        // Callbacks are attached again only when wasSuspended is false. Suspension removes
        // nothing, so a session coming back from it keeps its earlier attachments.
        if (!wasSuspended) {
            register(sessionManager);
        }
        for (CastListener listener : listeners) {
            Logger.debug(TAG, listener.getClass().getSimpleName() + " onSessionResumed " + wasSuspended);
            // wasSuspended is passed on as the resumed flag.
            listener.onCastConnected(sessionManager, wasSuspended);
        }
    }

    @Override
    public void onSessionResuming(CastSession sessionManager, String sessionId) {
        Logger.debug(TAG, "onSessionResuming - sessionId:" + sessionId);
    }

    @Override
    public void onSessionStartFailed(CastSession sessionManager, int error) {
        for (CastListener listener : listeners) {
            Logger.debug(TAG, listener.getClass().getSimpleName() + " onSessionStartFailed " + error);
            listener.onCastDisconnected(sessionManager, error);
        }
    }

    @Override
    public void onSessionStarted(CastSession sessionManager, String sessionId) {
        TrackingEvents.trackCastSession(sessionManager.e());

        // Callbacks are attached before the Version message is sent, so a reply on the namespace
        // already has a handler.
        register(sessionManager);

        CastHelper.sendMessage(sessionManager, new Version());

        for (CastListener listener : listeners) {
            Logger.debug(TAG, listener.getClass().getSimpleName() + " onSessionStarted " + sessionId);
            // A fresh start is always reported with resumed set to false.
            listener.onCastConnected(sessionManager, false);
        }
    }

    @Override
    public void onSessionStarting(CastSession sessionManager) {
        Logger.debug(TAG, "onSessionStarting");
    }

    @Override
    public void onSessionSuspended(CastSession sessionManager, int reason) {
        // Suspension only logs; listeners and callbacks stay as they are.
        Logger.debug(TAG, "onSessionSuspended - reason" + reason);
    }

    //endregion
}
