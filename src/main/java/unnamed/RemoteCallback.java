/*
 * Single-method callback that delivers an arbitrary object and may fail with a RemoteException.
 */
package unnamed;

import android.os.RemoteException;

public interface RemoteCallback {
    void deliver(Object p) throws RemoteException;
}
