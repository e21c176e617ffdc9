/*
 * Invokes the inherited method reflectively as a static call with no arguments and stores its
 * String result in the builder while holding the builder's lock.
 */
package unnamed;

import com.google.android.gms.internal.ads.b1;

import java.lang.reflect.InvocationTargetException;

public final class SignalFetchTask extends SignalTask {
    public SignalFetchTask(com.google.android.gms.internal.ads.t3 t3Var, String str, String str2, b1 b1Var, int i, int i2) {
        super(t3Var, "g3h/WBQ8k1SqFyNwcX6aXlyabMyZPKS0QgL4qcVfix1XI+70++CdiHkDZKRlUPQw", "8DR7pqgII7Dvg/rx7G/5VQ7MbFexA62WxQA5oVjQDIU=", b1Var, i, 89);
    }

    @Override
    protected final void invokeSignal() throws IllegalAccessException, InvocationTargetException {
        // A null argument array means no arguments are passed. A non-String result fails the cast
        // with ClassCastException.
        String signal = (String) this.method.invoke(null, null);
        synchronized (this.builder) {
            this.builder.x0(signal);
        }
    }
}
