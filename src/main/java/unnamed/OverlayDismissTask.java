/*
 * Asks a bound overlay display service to dismiss an overlay session. The session token, caller
 * package and app id are sent in a Bundle. The reply goes to an OverlayDismissCallback that wraps
 * the host and the listener.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

final class OverlayDismissTask extends ServiceTask {

    final OverlaySession session;
    final OverlayDismissListener listener;
    final TaskCompletion callback;
    final OverlayDisplayClient host;

    OverlayDismissTask(OverlayDisplayClient host, TaskCompletion scheduler, OverlaySession session, OverlayDismissListener listener, TaskCompletion callback) {
        // scheduler goes to ServiceTask. callback is used here only to report a failure.
        super(scheduler);
        this.session = session;
        this.listener = listener;
        this.callback = callback;
        this.host = host;
    }

    @Override
    protected final void execute() {
        try {
            IInterface service = host.serviceConnection.getService();
            // With no connected service the task returns without notifying the listener or
            // completing callback.
            if (service == null) return;

            var session = this.session;
            var callerPackage = OverlayDisplayClient.getCallerPackage(this.host);

            Bundle dismissRequestBundle = new Bundle();
            dismissRequestBundle.putString("sessionToken", session.getSessionToken());
            dismissRequestBundle.putString("callerPackage", callerPackage);
            dismissRequestBundle.putString("appId", session.getAppId());

            ((OverlayDisplayService) service).dismissOverlayDisplay(dismissRequestBundle, new OverlayDismissCallback(host, listener));
        } catch (RemoteException e) {
            // A RemoteException is logged with the caller package and handed to callback wrapped
            // in a RuntimeException. Other exceptions propagate.
            OverlayDisplayClient.getLogger().error(e, "dismiss overlay display from: %s", OverlayDisplayClient.getCallerPackage(host));
            callback.setException(new RuntimeException(e));
        }
    }
}
