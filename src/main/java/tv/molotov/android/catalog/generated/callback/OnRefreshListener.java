/*
 * Turns SwipeRefreshLayout's refresh event into a Listener call carrying a fixed callback id, so
 * that a single listener can tell several refresh sources apart by that id.
 */
package tv.molotov.android.catalog.generated.callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class OnRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final int callbackId;
    final Listener listener;

    public interface Listener {
        void _internalCallbackOnRefresh(int callbackId);
    }

    public OnRefreshListener(Listener listener, int callbackId) {
        this.listener = listener;
        this.callbackId = callbackId;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        this.listener._internalCallbackOnRefresh(this.callbackId);
    }
}
