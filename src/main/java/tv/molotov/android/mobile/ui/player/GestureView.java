/*
 * A frame layout whose touches are routed to a GestureHandler, which reports events through the
 * nested GestureCallback. Every constructor builds the handler and then posts a task. That task
 * sets margins from dimension resources and schedules the handler to be attached one second later.
 * Setting a callback installs the touch listener at once, and reset clears the handler's state.
 */
package tv.molotov.android.mobile.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.R;

public class GestureView extends FrameLayout {

    /**
     * Created in setUp by every constructor, so it is non-null for all public methods.
     */
    private GestureHandler gestureHandler;

    public GestureView(Context context) {
        super(context);
        setUp();
    }

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public GestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp();
    }

    private void setUp() {
        gestureHandler = new GestureHandler(getContext(), this);
        // Deferred so margins are applied after the constructor returns, when the view can have
        // layout params from its parent.
        post(new Runnable() {
            @Override
            public void run() {
                applyMargins();
                enableGestures();
            }
        });
    }

    public void enableGestures() {
        // Each call schedules its own delayed attach, so setUp leads to two: one from here and one
        // posted by applyMargins.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                gestureHandler.attach(GestureView.this);
                setOnTouchListener(gestureHandler);
            }
        }, 1000);
    }

    /**
     * Events the GestureHandler reports, such as side scrolls, horizontal swipes and taps.
     */
    public interface GestureCallback {
        void scrollOnLeftSide(float diff);
        void scrollOnRightSide(float diff);
        void onHudClick();
        void finishEvents();
        void swipeLeftToRight();
        void swipeRightToLeft();
    }

    public void applyMargins() {
        // Requires the parent to supply FrameLayout.LayoutParams; other params fail the cast.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) this.getLayoutParams();
        int rightMargin = getResources().getDimensionPixelOffset(R.dimen.gesture_view_right_margin);
        layoutParams.setMargins(
                getResources().getDimensionPixelOffset(R.dimen.gesture_view_min_left_margin),
                getResources().getDimensionPixelOffset(R.dimen.gesture_view_top_margin),
                rightMargin,
                getResources().getDimensionPixelOffset(R.dimen.gesture_view_bottom_margin));
        // Reassigning the params and requesting layout makes the new margins take effect.
        this.setLayoutParams(layoutParams);
        this.requestLayout();
        this.post(new Runnable() {
            @Override
            public void run() {
                GestureView.this.enableGestures();
            }
        });
    }

    public void setGestureCallback(GestureCallback callback) {
        gestureHandler.setCallback(callback);
        // The listener is installed immediately, ahead of any pending delayed attach.
        setOnTouchListener(gestureHandler);
    }

    public void reset() {
        gestureHandler.clear();
    }

}
