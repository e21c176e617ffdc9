/*
 * Turns a View click into a call on the shared Listener and passes the fixed callbackId with it,
 * so one Listener can tell which of several clickable views fired.
 */
package tv.molotov.android.login.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener listener;
    final int callbackId;

    public OnClickListener(final Listener listener, final int callbackId) {
        this.listener = listener;
        this.callbackId = callbackId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        listener._internalCallbackOnClick(
            callbackId, 
            callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
