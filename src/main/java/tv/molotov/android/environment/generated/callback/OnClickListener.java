/*
 * Adapts a platform click to one listener method and passes the id fixed at construction, so one
 * listener can tell several callbacks apart.
 */
package tv.molotov.android.environment.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener listener;
    final int callbackId;

    public OnClickListener(Listener listener, int callbackId) {
        this.listener = listener;
        this.callbackId = callbackId;
    }

    @Override
    public void onClick(android.view.View view) {
        listener._internalCallbackOnClick(callbackId, view);
    }

    public interface Listener {

        void _internalCallbackOnClick(int sourceId, android.view.View view);
    }
}
