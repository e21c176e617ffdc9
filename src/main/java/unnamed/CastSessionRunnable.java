/*
 * Wraps a cast payload and the owner's target so that CastMessageDispatcher.process runs later, on
 * whichever thread executes this Runnable.
 */
package unnamed;

import com.google.android.gms.cast.internal.zzab;

public final class CastSessionRunnable implements Runnable {
   public final CastOwner owner;
   public final zzab payload;

   public CastSessionRunnable(CastOwner owner, zzab payload) {
      super();
      this.owner = owner;
      this.payload = payload;
   }

   @Override
   public final void run() {
      CastMessageDispatcher.process(this.owner.target, this.payload);
   }
}
