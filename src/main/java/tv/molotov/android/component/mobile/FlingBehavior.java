/*
 * An app bar behavior that corrects the sign of a nested fling's velocity using the direction of
 * the latest pre-scroll. It also decides whether an upward-signed fling over a list counts as
 * consumed. onNestedPreScroll stores the direction in scrollingDown, and onNestedFling reads it on
 * the next fling.
 */
package tv.molotov.android.component.mobile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FlingBehavior extends AppBarLayout.Behavior {
	private boolean scrollingDown;

	public FlingBehavior() {
	}

	public FlingBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, float velocityX, float velocityY, boolean consumed) {
		float fling = velocityY;
		// The velocity is negated when its sign disagrees with the last scroll direction. For
		// example, velocityY 1200 after a drag with dy < 0 becomes -1200.
		if (fling > 0 && !scrollingDown || fling < 0 && scrollingDown) {
			fling *= -1;
		}
		View scrollView = target;
		// For negative flings only, the first child of a SwipeRefreshLayout is checked in place of
		// the wrapper.
		if (scrollView instanceof SwipeRefreshLayout && fling < 0) {
			scrollView = ((SwipeRefreshLayout) scrollView).getChildAt(0);
		}
		if (scrollView instanceof RecyclerView && fling < 0) {
			RecyclerView rv = (RecyclerView) scrollView;
			int pos = rv.getChildAdapterPosition(rv.getChildAt(0));
			// When the first visible item is past adapter position 3, the fling is reported as
			// consumed; at positions 0 to 3 it is not, whatever the caller passed.
			if (pos > 3) {
				consumed = true;
			} else {
				consumed = false;
			}
		}
		return super.onNestedFling(coordinatorLayout, abl, scrollView, velocityX, fling, consumed);
	}

	@Override
	public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
		super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
		// dy of 0 counts as not scrolling down.
		scrollingDown = dy > 0;
	}
}
