/*
 * Wraps a SwipeGestureListener in a FrameLayout and makes it the touch listener once the view has
 * been laid out. After construction, a posted onReady forces a layout with the current params and
 * queues attachTouch twice, each 1000 ms out. One is queued directly and one behind the posted
 * layout request, so computeAreas runs again after that layout. setGestureCallback installs the
 * callback and the touch listener at once, and resetGesture re-enables gestures on the listener.
 */
package tv.molotov.android.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class GestureView extends FrameLayout {

    private SwipeGestureListener gestureListener;

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setUp();
    }

    private void setUp() {
        gestureListener = new SwipeGestureListener(getContext(), this);
        // Posting defers the layout work until the view's message queue runs, rather than doing it
        // inside the constructor.
        post(this::onReady);
    }

    private void onReady() {
        relayout();
        scheduleAttach();
    }

    // Runs after the posted layout request, schedules the touch listener again
    private void rescheduleAttach() {
        scheduleAttach();
    }

    // Computes the touch areas and sets the gesture listener
    private void attachTouch() {
        // The areas are computed from the view's current size, so this must run after layout; each
        // call recomputes them.
        gestureListener.computeAreas(this);
        setOnTouchListener(gestureListener);
    }

    public void relayout() {
        // The cast requires the parent to supply FrameLayout.LayoutParams. Reapplying the same
        // params and calling requestLayout forces a new layout pass.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        setLayoutParams(params);
        requestLayout();
        post(this::rescheduleAttach);
    }

    public void resetGesture() {
        gestureListener.enableGestures();
    }

    public void scheduleAttach() {
        // Attaches the touch listener after a delay
        postDelayed(this::attachTouch, 1000);
    }

    //---------------
    //region Callback
    //---------------

    public void setGestureCallback(@NonNull GestureCallback callback) {
        // This also installs the touch listener immediately, so touches can reach it before
        // attachTouch has computed areas.
        gestureListener.setCallback(callback);
        setOnTouchListener(gestureListener);
    }

    public interface GestureCallback {
        void scrollOnLeftSide(float distanceYPercentage);

        void scrollOnRightSide(float distanceYPercentage);

        void swipeLeftToRight();

        void swipeRightToLeft();

        void onHudClick();

        void finishEvents();
    }
}
