/*
 * Requests the next page when a linear list is scrolled to its end. onScrolled uses the layout
 * manager and the listener once a non-null Pager is set, so both must be set before it. setPager
 * also clears the loading flag, which allows the next request.
 */
package tv.molotov.android.mobile.component.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import tv.molotov.model.container.Pager;

public class PagerScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager layoutManager;
    private Pager pager;
    private PagerListener pagerListener;
    private boolean loading;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (pager != null) {
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

            // With 5 rows visible from position 15 out of 20, 5 + 15 = 20 reaches the total and
            // fires. Lists under 4 items never fire, and neither does a first position of -1,
            // which means nothing is laid out.
            if (!loading && pager.hasNext()
                    && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                    && firstVisibleItemPosition >= 0
                    && totalItemCount >= 4) {
                // Set before the call so later scroll events do not request the same page again
                // until setPager resets it.
                loading = true;
                pagerListener.loadNextPage(pager.getNext());
            }
        }
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setPagerListener(PagerListener pagerListener) {
        this.pagerListener = pagerListener;
    }

    public void setPager(Pager pager) {
        this.pager = pager;
        loading = false;
    }

    public interface PagerListener {
        void loadNextPage(String pageUri);
    }
}
