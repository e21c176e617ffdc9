/*
 * Turns touches on a layout into swipe, vertical-scroll and tap callbacks. onTouch passes every
 * event to a GestureDetector and reports each finger lift. onFling and onScroll act only when
 * gestures are enabled and both the start point and the current point lie in the same half of the
 * layout, split by computeAreas from the measured size. setCallback must be called before touches
 * arrive, because callback is used without a null check.
 */
package tv.molotov.android.player;

import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    private Rect leftArea;
    private Rect rightArea;
    private GestureDetector detector;
    private GestureView.GestureCallback callback;
    private boolean enabled;

    public SwipeGestureListener(Context context, View mLayout) {
        this(context, null, mLayout);
    }

    /**
     * A detector passed in is used as is, so this object's gesture methods run only if that
     * detector was built with this listener.
     */
    public SwipeGestureListener(Context context, GestureDetector gestureDetector, View mLayout) {
        detector = gestureDetector == null
                ? new GestureDetector(context, this)
                : gestureDetector;
        computeAreas(mLayout);
    }

    private boolean isInside(MotionEvent event, Rect area) {
        return area.contains((int)event.getX(), (int)event.getY());
    }

    private boolean isBothInside(MotionEvent e1, MotionEvent e2, Rect area) {
        return isInside(e1, area) && isInside(e2, area);
    }

    public void setCallback(@NonNull GestureView.GestureCallback callback) {
        this.callback = callback;
    }

    public void enableGestures() {
        enabled = true;
    }

    /**
     * Splits the measured width at its midpoint; before measurement the sizes are 0 and both areas
     * are empty, so call it again once the layout has a size. The drawing rectangles are fully
     * overwritten.
     */
    public void computeAreas(View mLayout) {
        int centerX = (mLayout.getMeasuredWidth() / 2);

        leftArea = new Rect();
        rightArea = new Rect();
        mLayout.getDrawingRect(leftArea);
        mLayout.getDrawingRect(rightArea);

        leftArea.left = 0;
        leftArea.top = 0;
        leftArea.right = centerX;
        leftArea.bottom = mLayout.getMeasuredHeight();

        rightArea.left = centerX;
        rightArea.top = 0;
        rightArea.right = mLayout.getMeasuredWidth();
        rightArea.bottom = mLayout.getMeasuredHeight();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!enabled || (!isBothInside(e1, e2, leftArea) && !isBothInside(e1, e2, rightArea))) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
        // Mostly vertical flings of more than 250 px trigger no swipe. Horizontal swipes need at
        // least 50 px/s and more than 120 px of travel; for example, going from x 600 to x 400
        // gives 200 and calls swipeRightToLeft.
        if (Math.abs(e1.getY() - e2.getY()) > 250) {
            if (Math.abs(e1.getX() - e2.getX()) > 250 || Math.abs(velocityY) < 50) {
                return false;
            }
        } else {
            if (Math.abs(velocityX) < 50) {
                return false;
            }
            if (e1.getX() - e2.getX() > 120) {
                callback.swipeRightToLeft();
            } else if (e2.getX() - e1.getX() > 120) {
                callback.swipeLeftToRight();
            }
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // If the finger is raised here, a finishEvents() event is fired by onTouch.
        if (!enabled || Math.abs(e1.getY() - e2.getY()) < 50) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
        if (!isBothInside(e1, e2, leftArea) && !isBothInside(e1, e2, rightArea)) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
        // distanceY is the movement since the previous scroll event, scaled so that 300 px equals
        // 1 and clamped to −1..1; for example, 150 gives 0.5.
        float yDelta = distanceY / 300;
        if (yDelta < -1) {
            yDelta = -1;
        } else if (yDelta > 1) {
            yDelta = 1;
        }
        if (isBothInside(e1, e2, leftArea)) {
            callback.scrollOnLeftSide(yDelta);
        } else if (isBothInside(e1, e2, rightArea)) {
            callback.scrollOnRightSide(yDelta);
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Fires on every single tap, even when gestures are disabled.
        callback.onHudClick();
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every ACTION_UP reports finishEvents before the detector sees it; returning true keeps
        // the rest of the gesture coming to this view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            callback.finishEvents();
        }
        detector.onTouchEvent(event);
        return true;
    }
}
