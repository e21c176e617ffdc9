/*
 * Turns a swipe-to-refresh gesture into a call on the Listener carrying the callback id fixed at
 * construction, so one binding can route refresh events alongside its other numbered callbacks.
 */
package tv.molotov.android.programdetails.generated.callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class OnRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final Listener listener;
    final int callbackId;

    public OnRefreshListener(Listener listener, int callbackId) {
        this.listener = listener;
        this.callbackId = callbackId;
    }

    @Override
    public void onRefresh() {
        this.listener._internalCallbackOnRefresh(this.callbackId);
    }

    public interface Listener {
        void _internalCallbackOnRefresh(int callbackId);
    }
}
