/*
 * Relays connection lifecycle callbacks to the listener held by the owning CastSession, which it
 * reaches through that class's static accessors. Each callback does nothing when that listener is
 * null. A RemoteException thrown by the listener is logged with the callback's name instead of
 * being propagated. onConnected first notifies the session's API client when one exists, then the
 * listener, and then runs the session's connection callback if one is set.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;

final class GmsConnectionListener extends ConnectionCallbackBase {

    final CastSession owner;

    GmsConnectionListener(CastSession owner, ConstructorTag callback) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onConnected() {
        CastSession session = owner;
        if (CastSession.getListener(session) != null) {
            try {
                if (CastSession.getApiClient(session) != null) {
                    CastSession.getApiClient(session).notifyConnected();
                }
                CastSession.getListener(owner).onConnected(null);
            } catch (RemoteException ex) {
                // The log message names both the failed callback and the listener interface it was
                // called on.
                Object[] args = new Object[]{"onConnected", ConnectionStateListener.class.getSimpleName()};
                CastSession.getLogger().error(ex, "Unable to call %s on %s.", args);
            }

            // This runs outside the try, so the connection callback still fires when notifying the
            // listener threw.
            CastSession session2 = owner;
            if (CastSession.getConnectionCallback(session2) != null) {
                CastSession.getConnectionCallback(session2).invoke();
            }
        }
    }

    @Override
    public final void onConnectionFailed(int errorCode) {
        CastSession session = owner;
        if (CastSession.getListener(session) == null) {
            return;
        }
        try {
            // The raw error code is wrapped in a ConnectionResult before it reaches the listener.
            CastSession.getListener(session).onConnectionFailed(new ConnectionResult(errorCode));
        } catch (RemoteException ex) {
            Object[] args = new Object[]{"onConnectionFailed", ConnectionStateListener.class.getSimpleName()};
            CastSession.getLogger().error(ex, "Unable to call %s on %s.", args);
        }
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        CastSession session = owner;
        if (CastSession.getListener(session) == null) {
            return;
        }
        try {
            CastSession.getListener(session).onConnectionSuspended(cause);
        } catch (RemoteException ex) {
            Object[] args = new Object[]{"onConnectionSuspended", ConnectionStateListener.class.getSimpleName()};
            CastSession.getLogger().error(ex, "Unable to call %s on %s.", args);
        }
    }

    @Override
    public final void onDisconnected(int errorCode) {
        CastSession session = owner;
        if (CastSession.getListener(session) == null) {
            return;
        }
        try {
            CastSession.getListener(session).onConnectionFailed(new ConnectionResult(errorCode));
        } catch (RemoteException ex) {
            Object[] args = new Object[]{"onDisconnected", ConnectionStateListener.class.getSimpleName()};
            CastSession.getLogger().error(ex, "Unable to call %s on %s.", args);
        }
    }
}
