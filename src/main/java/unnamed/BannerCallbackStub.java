/*
 * Receives binder transactions for the banner callback interface and turns each supported code
 * into a call on the matching IBannerCallback method. Subclasses implement those methods.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class BannerCallbackStub extends BinderStub implements IBannerCallback {
    public BannerCallbackStub() {
        super("com.google.android.gms.ads.internal.mediation.client.rtb.IBannerCallback");
    }
    
    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes map as 1 to onLoaded, 2 to onFailureMessage, 3 to onFailure and 4 to
        // onAdapterReceived. Any other code returns false, so the transaction is left unhandled.
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    if (code != 4) {
                        return false;
                    }
                    IRemoteAdapter adapter = RemoteAdapterStub.asInterface(data.readStrongBinder());
                    // Each branch reads its single argument, runs ParcelHelper.checkFullyRead on
                    // the data, and only then invokes the callback.
                    ParcelHelper.checkFullyRead(data);
                    onAdapterReceived(adapter);
                } else {
                    com.google.android.gms.ads.internal.client.zze error = (com.google.android.gms.ads.internal.client.zze) ParcelHelper.readTyped(data,
                            com.google.android.gms.ads.internal.client.zze.CREATOR);
                    ParcelHelper.checkFullyRead(data);
                    onFailure(error);
                }
            } else {
                String message = data.readString();
                ParcelHelper.checkFullyRead(data);
                onFailureMessage(message);
            }
        } else {
            bz3 wrapper = bz3.Stub.asInterface(data.readStrongBinder());
            ParcelHelper.checkFullyRead(data);
            onLoaded(wrapper);
        }
        // Reached only for a handled code, which writes a no-exception header into the reply
        // before returning true.
        reply.writeNoException();
        return true;
    }
}
