/*
 * Forwards each ResultStatus to the remote receiver by sending its parcel form. A RemoteException
 * from that send is logged instead of propagating to the caller.
 */
package unnamed;

import android.os.RemoteException;

final class ResultForwarder implements ResultListener {
    final RemoteResultReceiver target;
    final ResultHandler resultHandler;

    ResultForwarder(ListenerOwner owner, RemoteResultReceiver target, ResultHandler resultHandler) {
        this.target = target;
        this.resultHandler = resultHandler;
    }

    @Override
    public final void onResult(ResultStatus status) {
        try {
            this.target.send(status.toParcel());
        } catch (RemoteException e) {
            AdsLogger.e("", e);
        }
    }
}
