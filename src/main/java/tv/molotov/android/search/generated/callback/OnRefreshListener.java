/*
 * Forwards each SwipeRefreshLayout refresh to the Listener with the refreshId fixed at
 * construction, so one Listener can serve several refresh layouts and tell which one fired.
 */
package tv.molotov.android.search.generated.callback;

public final class OnRefreshListener implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    final Listener listener;

    final int refreshId;

    public OnRefreshListener(Listener listener, int refreshId) {
        this.listener = listener;
        this.refreshId = refreshId;
    }

    @Override
    public void onRefresh() {
        listener._internalCallbackOnRefresh(refreshId);

    }
    public interface Listener {
        void _internalCallbackOnRefresh(int refreshId);
    }
}
