/*
 * RefreshTask whose execute calls a reflected static method with a value from the source and a
 * stored flag, then hands the long result to output.R.
 */
package unnamed;

import com.google.android.gms.internal.ads.b1;

import java.lang.reflect.InvocationTargetException;

public final class ReflectedCallTask extends RefreshTask {
    private final boolean flag;

    public ReflectedCallTask(com.google.android.gms.internal.ads.t3 t3Var, String str, String str2, b1 b1Var, int i, int i2) {
        super(t3Var, "vvYcBqgI4aoC3GZZ7n1bdLp71k52s6EJLh0/nA6ME39LmvOZf3TBZ+H4xg1YfQXg",
                "6jGSPrUM0+2YrTO2vsTOKq3+XL/IfUFs5oxZaSEvsQg=", b1Var, i, 61);
        // Read once from t3Var, so each execute passes the value seen at construction.
        this.flag = t3Var.s();
    }

    @Override
    protected final void execute() throws IllegalAccessException, InvocationTargetException {
        long longValue = (Long) method.invoke(null, this.source.b(), this.flag);
        // Serialises the write with any other code that synchronizes on the same output object.
        synchronized (output) {
            output.R(longValue);
        }
    }
}
