/*
 * An AppBarLayout behavior that remembers the direction of the latest nested pre-scroll and uses
 * it to fix the sign of the next nested fling before passing it on. For upward flings it looks
 * inside a SwipeRefreshLayout at its first child. For a RecyclerView, it decides from the adapter
 * position of the first visible child whether the fling counts as consumed.
 */
package tv.molotov.android.component;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class FlingBehavior extends AppBarLayout.Behavior {

    /**
     * Set on every pre-scroll; dy of zero counts as not scrolling down.
     */
    private boolean scrollingDown;

    public FlingBehavior() {
        super();
    }

    public FlingBehavior(
            Context context, AttributeSet attrs
    ) {
        super(context, attrs);
    }

    @SuppressWarnings("RestrictedApi")
    @Override
    public boolean onNestedFling(
            CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX,
            float velocityY, boolean consumed
    ) {
        // Flip the fling when it goes against the last scroll direction.
        if ((velocityY > 0 && !scrollingDown) || (velocityY < 0 && scrollingDown)) {
            velocityY = -velocityY;
        }
        // Only upward flings unwrap the refresh layout, so that its first child can be tested as a
        // list below.
        if (target instanceof SwipeRefreshLayout && velocityY < 0) {
            target = ((SwipeRefreshLayout) target).getChildAt(0);
        }
        if (target instanceof RecyclerView && velocityY < 0) {
            // Upward flings count as consumed once the list is past its first items.
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            // Example: a first visible child at position 4 gives consumed true; at position 3 or
            // less it is false, overriding what the caller passed.
            consumed = childAdapterPosition > 3;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(
            CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy,
            int[] consumed
    ) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        scrollingDown = dy > 0;
    }
}
