/*
 * Contract for components that refresh given a SwipeRefreshLayout.
 */
package tv.molotov.android.mobile.component.listener;

import android.support.v4.widget.SwipeRefreshLayout;

public interface Refreshable {

    void onRefresh(SwipeRefreshLayout swipeRefreshLayout);
}
