/*
 * Adapts a SwipeRefreshLayout pull-to-refresh into a call on Listener, passing the fixed position
 * given at construction so one Listener can tell several sources apart.
 */
package tv.molotov.android.grid.generated.callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class OnRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final Listener listener; 
    final int position; 

    public OnRefreshListener(Listener listener, int position) {
        this.listener = listener; 
        this.position = position; 
    }

    @Override
    public void onRefresh() {
        this.listener._internalCallbackOnRefresh(
            this.position);
    }

    public interface Listener {
        void _internalCallbackOnRefresh(int sourceId);
    }
}
