/*
 * Lays out a row of tiles with a LinearLayoutManager whose vertical scrolling is turned off. Every
 * layout params object it generates, by any of the three generateLayoutParams paths, has a
 * MATCH_PARENT width replaced by fixedWidth. Only params generated after setFixedWidth use the new
 * width. Horizontal focus search is held at both ends of the list, so focus does not leave the row
 * sideways.
 */
package tv.molotov.android.ui.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that takes care of resizing every tiles to match the available whole width
 */
public class SpanningLinearLayoutManager extends LinearLayoutManager {
    private final int totalWidth;
    /**
     * Defaults to WRAP_CONTENT, so until setFixedWidth is called, MATCH_PARENT children are sized
     * by their content.
     */
    private int fixedWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * Only MATCH_PARENT is rewritten; explicit pixel widths and WRAP_CONTENT pass through. The
     * params object is changed in place and returned.
     */
    private RecyclerView.LayoutParams applyFixedWidth(RecyclerView.LayoutParams params) {
        if (params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            params.width = fixedWidth;
        }
        return params;
    }

    public SpanningLinearLayoutManager(Context context, int totalWidth, int orientation) {
        super(context, orientation, false);
        this.totalWidth = totalWidth;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    public void setFixedWidth(int fixedWidth) {
        this.fixedWidth = fixedWidth;
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        return applyFixedWidth(super.generateLayoutParams(layoutParams));
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return super.checkLayoutParams(lp);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return applyFixedWidth(super.generateDefaultLayoutParams());
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return applyFixedWidth(super.generateLayoutParams(c, attrs));
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        try {
            int position = getPosition(focused);
            // Example: with 5 items, moving right from position 4 or left from position 0 returns
            // the focused view itself, so focus stays where it is.
            if ((position == getItemCount() - 1) && (direction == View.FOCUS_RIGHT)
                || (position == 0) && (direction == View.FOCUS_LEFT)) {
                return focused;
            }
            else return super.onInterceptFocusSearch(focused, direction);
        } catch (ClassCastException e) {
            // Fallback to the default search when resolving the position fails with a
            // ClassCastException.
            return super.onInterceptFocusSearch(focused, direction);
        }
    }

    public int getAvailableWidth() {
        // Example: totalWidth 1920 with 48 px padding on each side gives 1824.
        return totalWidth - getPaddingRight() - getPaddingLeft();
    }
}
