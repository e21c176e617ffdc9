/*
 * Turns a SwipeRefreshLayout refresh into a call on a shared Listener, carrying only the
 * callbackId given at construction, since the platform callback has no arguments.
 */
package tv.molotov.android.myPrograms.favorites.generated.callback;

public final class OnRefreshListener implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    final Listener listener;
    final int callbackId;

    public OnRefreshListener(Listener listener, int callbackId) {
        this.listener = listener;
        this.callbackId = callbackId;
    }

    @Override
    public void onRefresh() {
        listener._internalCallbackOnRefresh(callbackId);
    }
    public interface Listener {
        void _internalCallbackOnRefresh(int callbackId);
    }
}
