/*
 * Declares a Binder callback through which a remote side reports numbers, bytes, status,
 * completion or a named data source; every method may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ResultCallback3 extends IInterface {
    void onIntArray(int[] values) throws RemoteException;

    void onIntValue(int value) throws RemoteException;

    void onComplete() throws RemoteException;

    void onDataBytes(byte[] data) throws RemoteException;

    void onStatus(int status) throws RemoteException;

    void onDataReady(DataSource dataSource, String name) throws RemoteException;
}
