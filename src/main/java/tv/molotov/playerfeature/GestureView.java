/*
 * A FrameLayout that hands its touches to a GestureHandler, which reports HUD clicks, side scrolls
 * and swipes to a GestureCallback. After construction, a posted task sets margins from dimension
 * resources and then schedules the handler to be attached as touch listener about one second
 * later. setGestureCallback attaches it at once, and resetGestures forwards to the handler's
 * reset.
 */
package tv.molotov.playerfeature;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * View used to detect gesture inputs.
 */
public class GestureView extends FrameLayout {

    private GestureHandler gestureHandler;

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
        gestureHandler = new GestureHandler(getContext(), this);

        // Posting defers the margin change until the view is attached and has FrameLayout layout
        // params.
        post(new Runnable() {
            @Override
            public void run() {
                applyMargins();
                // applyMargins also queues an attach, so two delayed attaches run; each sets the
                // same handler again.
                attachTouchListenerDelayed();
            }
        });
    }

    public void attachTouchListenerDelayed() {
        // During the first 1000 ms, touches reach the handler only if setGestureCallback has
        // already attached it.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                gestureHandler.setView(GestureView.this);
                GestureView.this.setOnTouchListener(gestureHandler);
            }
        }, 1000);
    }

    public void applyMargins() {
        // The cast requires a FrameLayout parent; any other parent throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();

        int rightMargin = getResources().getDimensionPixelOffset(R.dimen.gesture_view_right_margin);
        params.setMargins(getResources().getDimensionPixelOffset(R.dimen.gesture_view_min_left_margin),
                getResources().getDimensionPixelOffset(R.dimen.gesture_view_top_margin), rightMargin,
                getResources().getDimensionPixelOffset(R.dimen.gesture_view_bottom_margin));
        setLayoutParams(params);

        requestLayout();

        post(new Runnable() {
            @Override
            public void run() {
                attachTouchListenerDelayed();
            }
        });
    }

    public void setGestureCallback(GestureCallback gestureCallback) {
        // The callback is set before the listener, so the first handled touch already has a
        // callback to report to.
        gestureHandler.setCallback(gestureCallback);
        setOnTouchListener(gestureHandler);
    }

    public void resetGestures() {
        gestureHandler.reset();
    }

    //==============================================================================================
    //                                      Listener
    //==============================================================================================

    public interface GestureCallback {

        void onHudClick();

        void finishEvents();

        void scrollOnLeftSide(float distanceX);

        void scrollOnRightSide(float distanceX);

        void swipeLeftToRight();

        void swipeRightToLeft();
    }
}
