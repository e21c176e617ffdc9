/*
 * Turns a Kotlin no-argument function call into a Listener call carrying the stored source id, so
 * one listener can own several callbacks and tell them apart.
 */
package tv.molotov.android.paymentselector.generated.callback;

import kotlin.Unit;

public final class Function0 implements kotlin.jvm.functions.Function0<Unit> {
    final Listener mListener;
    final int mSourceId;

    public Function0(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    public interface Listener {
        Unit _internalCallbackInvoke(int sourceId);
    }

    @Override
    public Unit invoke() {
        return mListener._internalCallbackInvoke(mSourceId);
    }
}
