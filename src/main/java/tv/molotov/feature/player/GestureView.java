/*
 * A frame layout that hands its touches to a GestureTouchListener and applies fixed margins from
 * dimension resources. After construction it posts the margin setup and touch enabling. Touch is
 * attached only after a one-second delay, and each margin update schedules that delay again.
 * GestureCallback lists the scroll, swipe, click and end-of-events calls that a callback receives.
 */
package tv.molotov.feature.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GestureView extends FrameLayout {

    private GestureTouchListener gestureDetector;


    public GestureView(Context context) {
        super(context);
        init();
    }

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        gestureDetector = new GestureTouchListener(getContext(), this);
        // Deferred with post so it runs after construction, since updateMargins reads the layout
        // params.
        post(new Runnable() {
            @Override
            public void run() {
                updateMargins();
                enableTouch();
            }
        });
    }

    public void enableTouch() {
        // Touch stays off for one second after each call. After that, the listener is attached and
        // installed in one step.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                gestureDetector.attach(GestureView.this);
                GestureView.this.setOnTouchListener(gestureDetector);
            }
        }, 1000);
    }


    public void updateMargins() {
        // The cast requires the parent to be a FrameLayout.
        FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) getLayoutParams();

        int marginRight = getResources().getDimensionPixelOffset(R.dimen.gesture_view_right_margin);
        int marginLeft = getResources().getDimensionPixelOffset(R.dimen.gesture_view_min_left_margin);
        int marginTop = getResources().getDimensionPixelOffset(R.dimen.gesture_view_top_margin);
        int marginBottom = getResources().getDimensionPixelOffset(R.dimen.gesture_view_bottom_margin);

        layoutParam.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        setLayoutParams(layoutParam);
        requestLayout();

        // Re-arms touch after each margin change, so init ends up scheduling enableTouch twice.
        post(new Runnable() {
            @Override
            public void run() {
                enableTouch();
            }

        });
    }


    public void setGestureCallback(GestureCallback callback) {
        gestureDetector.setCallback(callback);
        // Installs the listener at once, without the one-second delay used by enableTouch.
        setOnTouchListener(gestureDetector);
    }

    public void reset() {
        gestureDetector.reset();
    }

    public interface GestureCallback {

        void scrollOnLeftSide(float offset);

        void scrollOnRightSide(float offset);

        void swipeLeftToRight();

        void swipeRightToLeft();

        void finishEvents();

        void onHudClick();
    }
}
