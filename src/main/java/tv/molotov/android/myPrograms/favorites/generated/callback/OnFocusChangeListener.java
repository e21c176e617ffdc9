/*
 * Forwards each focus gain or loss on a View to a shared Listener along with the fixed callbackId,
 * so one receiver can route focus events from several views.
 */
package tv.molotov.android.myPrograms.favorites.generated.callback;

public final class OnFocusChangeListener implements android.view.View.OnFocusChangeListener {
    final Listener listener;
    final int callbackId;

    public OnFocusChangeListener(Listener listener, int callbackId) {
        this.listener = listener;
        this.callbackId = callbackId;
    }

    @Override
    public void onFocusChange(android.view.View callbackArg0, boolean callbackArg1) {
        // The boolean is the view's new focus state, passed on unchanged.
        listener._internalCallbackOnFocusChange(callbackId, callbackArg0, callbackArg1);
    }
    public interface Listener {
        void _internalCallbackOnFocusChange(int callbackId, android.view.View callbackArg0, boolean callbackArg1);
    }
}
