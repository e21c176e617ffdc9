/*
 * Forwards each checked-state change of a CompoundButton to a shared Listener, adding the fixed
 * callbackId so one receiver can tell which wrapped button fired.
 */
package tv.molotov.android.myPrograms.favorites.generated.callback;

public final class OnCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final Listener listener;
    final int callbackId;

    public OnCheckedChangeListener(Listener listener, int callbackId) {
        this.listener = listener;
        this.callbackId = callbackId;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton callbackArg0, boolean callbackArg1) {
        // The button and its new checked state are passed through unchanged, after the id.
        listener._internalCallbackOnCheckedChanged(callbackId, callbackArg0, callbackArg1);
    }
    public interface Listener {
        void _internalCallbackOnCheckedChanged(int callbackId, android.widget.CompoundButton callbackArg0, boolean callbackArg1);
    }
}
