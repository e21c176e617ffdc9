/*
 * Reads a boolean flag and passes it, with the value of environment.b(), to the inherited method.
 * The method is invoked reflectively as a static call. The returned string is split by SignalPair,
 * and its two parts are stored in the builder.
 */
package unnamed;

import com.google.android.gms.internal.ads.b1;

import java.lang.reflect.InvocationTargetException;

public final class FlagSignalFetchTask extends SignalTask {
    public FlagSignalFetchTask(com.google.android.gms.internal.ads.t3 t3Var, String str, String str2, b1 b1Var, int i, int i2) {
        super(t3Var, "WfvM4SeNDVyFarUKUVpVTE2MRQkjnaN4GpgwC5lMrmyQkCennlTSSkgCAZvzOVXK", "Kq0suK1PJ8YfPHcc6/SI8BnErRCiUHLBvWGTVkqtQXF=", b1Var, i, 3);
    }

    @Override
    protected final void invokeSignal() throws IllegalAccessException, InvocationTargetException {
        Boolean bool = (Boolean) FlagStore.getInstance().read(Flags.BOOLEAN_SIGNAL);
        // Unboxing throws NullPointerException if the flag read returns null, before the
        // reflective call runs.
        bool.booleanValue();
        String str = (String) this.method.invoke(null, this.environment.b(), bool);
        SignalPair signalPair = new SignalPair(str);
        // Locking the builder makes both writes happen together with respect to other code that
        // locks the same builder.
        synchronized (this.builder) {
            this.builder.B0(signalPair.first);
            this.builder.O(signalPair.second);
        }
    }
}
