/*
 * Refresh task that calls a reflected static method with adsContext.b() and copies the three ints
 * it returns into adInfo. The superclass receives fixed strings and the value 5 as its last
 * argument.
 */
package unnamed;

import com.google.android.gms.internal.ads.b1;

import java.lang.reflect.InvocationTargetException;

public final class ReflectiveRefreshTask extends RefreshTask {
    public ReflectiveRefreshTask(com.google.android.gms.internal.ads.t3 adsContext, String className, String methodName, b1 adInfo, int i, int tag) {
        super(adsContext, "2/TrxXzdli4Us4FPDPyGZmc5MrxtH8QgmFF/OAjS44SLVVLbzYRftaNDX3sVzVmu",
                "9ObkV+9nuY0gPBNLH25GoxM7YATuF1pi7IORvVFb3+Q=", adInfo, i, 5);
    }

    @Override
    protected final void invokeMethod() throws IllegalAccessException, InvocationTargetException {
        // Both fields are reset to -1 before the call, so if invoke throws they read -1 rather
        // than the previous values.
        long unset = -1;
        this.adInfo.E0(unset);
        this.adInfo.D0(unset);
        int[] values = (int[]) this.method.invoke(null, this.adsContext.b());
        // The values are written under adInfo's lock, so code synchronized on it sees them updated
        // together.
        synchronized (this.adInfo) {
            this.adInfo.E0(values[0]);
            this.adInfo.D0(values[1]);
            int i = values[2];
            // Integer.MIN_VALUE in the third slot means no value, and C0 is left unchanged.
            if (i != Integer.MIN_VALUE) {
                this.adInfo.C0(i);
            }
        }
    }
}
