/*
 * Binder base that registers itself under a fixed flag-provider descriptor, whatever descriptor is
 * passed in. Codes above 16777215 go to Binder's default handling first, and other codes must
 * carry the matching interface token. Calls are then routed to dispatchTransaction, which
 * subclasses override because the base version throws.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class FlagProviderStub extends Binder implements IInterface {
    protected FlagProviderStub(String descriptor) {
        this.attachInterface(this, "com.google.android.gms.flags.IFlagProvider");
    }

    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if(code > 16777215) {
            if(super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(this.getInterfaceDescriptor());
        }

        return this.dispatchTransaction(code, data, reply, flags);
    }

    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        throw null;
    }
}
