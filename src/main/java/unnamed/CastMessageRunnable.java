/*
 * Captures an owner and a callback so that running it passes the owner's client and that callback
 * to CastMessageDispatcher.dispatch.
 */
package unnamed;

public final class CastMessageRunnable implements Runnable {

    public final CastOwner owner;
    public final com.google.android.gms.cast.internal.zza callback;

    public CastMessageRunnable(CastOwner owner, com.google.android.gms.cast.internal.zza callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        CastMessageDispatcher.dispatch(owner.client, callback);
    }
}
