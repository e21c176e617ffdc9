/*
 * Forwards each View click to a shared Listener together with the callbackId given at
 * construction, so one receiver can dispatch clicks from several views.
 */
package tv.molotov.android.myPrograms.favorites.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener listener;
    final int callbackId;

    public OnClickListener(Listener listener, int callbackId) {
        this.listener = listener;
        this.callbackId = callbackId;
    }

    @Override
    public void onClick(android.view.View callbackArg0) {
        // The clicked view itself is passed on as received.
        listener._internalCallbackOnClick(callbackId, callbackArg0);
    }
    public interface Listener {
        void _internalCallbackOnClick(int callbackId, android.view.View callbackArg0);
    }
}
