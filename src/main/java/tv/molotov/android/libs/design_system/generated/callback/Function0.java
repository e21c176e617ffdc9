package tv.molotov.android.libs.design_system.generated.callback;

import kotlin.Unit;

/**
 * Adapts a Function0 to a Listener, passing its id so one listener can tell several callbacks
 * apart.
 */
public final class Function0 implements kotlin.jvm.functions.Function0<Unit> {
    final Function0.Listener listener;
    final int callbackId;
    public Function0(Function0.Listener listener, int callbackId) {
        this.listener = listener;
        this.callbackId = callbackId;
    }
    @Override
    public Unit invoke() {
        return this.listener._internalCallbackInvoke(this.callbackId);
    }
    public interface Listener {
        Unit _internalCallbackInvoke(int callbackId);
    }
}
