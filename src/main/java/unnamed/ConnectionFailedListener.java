/*
 * Handles a connection failure for a CacheServiceHolder. Under the holder's lock it clears the
 * service and client, then wakes every thread waiting on that lock.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

final class ConnectionFailedListener implements com.google.android.gms.common.internal.b.b_2 {
    final CacheServiceHolder client;

    ConnectionFailedListener(CacheServiceHolder client) {
        this.client = client;
    }

    @Override
    public final void O0(@NonNull ConnectionResult connectionResult) {
        // notifyAll needs the monitor of the same lock object, so it must stay inside this block;
        // outside it, notifyAll throws IllegalMonitorStateException.
        synchronized (CacheServiceHolder.getLock(this.client)) {
            CacheServiceHolder.setService(this.client, null);
            if (CacheServiceHolder.getClient(this.client) != null) {
                CacheServiceHolder.setClient(this.client, null);
            }

            // Waiters are woken only after both fields are cleared, so they observe the null
            // service.
            CacheServiceHolder.getLock(this.client).notifyAll();
        }
    }
}
