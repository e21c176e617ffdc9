/*
 * Handles connection events for the cache service stored in CacheServiceHolder. Each event updates
 * that stored service while holding the holder's lock, then wakes every thread waiting on that
 * lock.
 */
package unnamed;

import android.os.Bundle;
import android.os.DeadObjectException;

import androidx.annotation.Nullable;

final class CacheServiceConnectionCallbacks implements com.google.android.gms.common.internal.b.a {

    final CacheServiceHolder owner;

    CacheServiceConnectionCallbacks(CacheServiceHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        // Clearing the service before notifying means any waiting thread rechecks and finds no
        // service.
        synchronized (CacheServiceHolder.getLock(owner)) {
            CacheServiceHolder.setService(owner, null);
            CacheServiceHolder.getLock(owner).notifyAll();
        }
    }

    @Override
    public final void s0(@Nullable Bundle bundle) {
        synchronized (CacheServiceHolder.getLock(owner)) {
            try {
                // On connect, a stored service is replaced by what its f() returns; when nothing
                // is stored, nothing changes.
                if (CacheServiceHolder.getService(owner) != null) {
                    CacheServiceHolder.setService(owner, CacheServiceHolder.getService(owner).f());
                }
            } catch (DeadObjectException deadObjectException) {
                // A dead remote object clears the stored service instead of keeping the stale one.
                LogUtil.error("Unable to obtain a cache service instance.", deadObjectException);
                CacheServiceHolder.clearService(owner);
            }
            // The notify sits outside the try, so waiters wake on both success and failure.
            CacheServiceHolder.getLock(owner).notifyAll();
        }
    }
}
