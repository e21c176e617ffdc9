package tv.molotov.android.libs.design_system.generated.callback;

import unnamed.Callback;
import unnamed.KotlinUnit;

/**
 * Adapts a Callback to a Listener, passing its id so one listener can tell several callbacks
 * apart.
 */
public final class Function0 implements Callback {
    final Function0.Listener listener;
    final int callbackId;
    public Function0(Function0.Listener listener, int callbackId) {
        this.listener = listener;
        this.callbackId = callbackId;
    }
    @Override
    public KotlinUnit invoke() {
        return this.listener._internalCallbackInvoke(this.callbackId);
    }
    public interface Listener {
        KotlinUnit _internalCallbackInvoke(int callbackId);
    }
}
