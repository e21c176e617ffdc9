/*
 * A fading overlay that becomes visible on show and fades out 3 seconds after the last show call.
 * Rather than starting an animation that conflicts with one already running, each fade reverses
 * any animator in progress. showReversed records that fadeOut reversed a running show animator, so
 * a following fadeIn can flip it back instead of creating a new one.
 */
package tv.molotov.playerfeature;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

import tv.molotov.android.utils.AnimUtils;

/**
 * Toast view that fades in and hides itself after a delay.
 */
public class ZappingToast extends BaseOverlayView {

    /**
     * Reflects the last requested state rather than animation progress; fadeIn sets it at once,
     * and fadeOut clears it only when alpha is not already 0.
     */
    public boolean shown;

    /**
     * Set only in init; until then resetHideTimer schedules no automatic hide.
     */
    private boolean ready;
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;
    private boolean showReversed;
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            fadeOut();
        }
    };

    public ZappingToast(Context context) {
        super(context);
    }
    public ZappingToast(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ZappingToast(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        ready = true;
        // Starting fully transparent means the first show fades up from 0.
        setAlpha(0);
    }

    public void show() {
        // Resetting first means repeated show calls push the hide back, so the toast stays up
        // until 3000 ms after the last call.
        resetHideTimer();
        fadeIn();
    }

    protected void fadeIn() {
        shown = true;
        if (getContext() == null) return;
        // A show reversed by fadeOut is turned back to a fade-in.
        if (showReversed && showAnimator != null && showAnimator.isStarted()) {
            showReversed = false;
            showAnimator.reverse();
            return;
        }
        // A new fade-in starts only when the view is not already fully visible and no show
        // animator is running. A running hide is reversed instead, so alpha climbs back from its
        // current value.
        if ((getVisibility() != VISIBLE || getAlpha() != 1) && (showAnimator == null || !showAnimator.isStarted())) {
            if (hideAnimator != null && hideAnimator.isStarted()) {
                hideAnimator.reverse();
                return;
            }
            showAnimator = AnimUtils.fadeIn(this).setDuration(300);
            showAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Clearing the reference on end lets the next fadeIn build a fresh animator.
                    showAnimator = null;
                    showReversed = false;
                }
            });
            showAnimator.start();
        }
    }

    protected void fadeOut() {
        if (getContext() == null || getAlpha() == 0) return;
        shown = false;
        if (hideAnimator != null && hideAnimator.isStarted()) return;
        // Reversing a running show brings alpha back down from its current value, with no jump.
        if (showAnimator != null && showAnimator.isStarted()) {
            showReversed = true;
            showAnimator.reverse();
            return;
        }
        hideAnimator = AnimUtils.fadeOut(this).setDuration(300);
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hideAnimator = null;
            }
        });
        hideAnimator.start();
    }

    protected void resetHideTimer() {
        removeCallbacks(hideRunnable);
        if (ready) {
            postDelayed(hideRunnable, 3000);
        }
    }
}
