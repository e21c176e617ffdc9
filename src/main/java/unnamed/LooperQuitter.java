/*
 * Quits the calling thread's message loop when run; the owner argument is not kept.
 */
package unnamed;

import android.os.Looper;

final class LooperQuitter implements Runnable {
    LooperQuitter(Owner2 owner) {}

    public final void run() {
        Looper.myLooper().quit();
    }
}
