/*
 * Forwards each view click to the listener together with the callback id given at construction,
 * letting a single listener serve several callbacks.
 */
package tv.molotov.android.grid.generated.callback;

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
