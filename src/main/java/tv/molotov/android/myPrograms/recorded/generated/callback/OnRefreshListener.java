/*
 * Forwards pull-to-refresh events from a SwipeRefreshLayout to one shared Listener; since
 * onRefresh carries no view, the stored view id is the only clue to which layout fired.
 */
package tv.molotov.android.myPrograms.recorded.generated.callback;

public final class OnRefreshListener implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    final Listener listener;
    final int viewId;

    public  OnRefreshListener(Listener listener, int viewId) {
        this.listener = listener;
        this.viewId = viewId;
    }

    @Override
    public void onRefresh() {
        listener._internalCallbackOnRefresh(viewId);
    }

    public interface Listener {
        void _internalCallbackOnRefresh(int viewId);
    }
}
