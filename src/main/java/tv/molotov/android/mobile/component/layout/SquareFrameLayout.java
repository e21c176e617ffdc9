/*
 * Measures this CardView as a square whose side follows the width.
 */
package tv.molotov.android.mobile.component.layout;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

public class SquareFrameLayout extends CardView {

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions get the width spec, so an exact 300px width measures 300 by 300 whatever
        // height the parent offers.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
