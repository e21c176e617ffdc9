/*
 * Static helpers for view animation: PropertyValuesHolder factories for alpha, pivot, rotation and
 * translationX, and ObjectAnimators that slide or fade a view. The slide animators take their
 * travel from the view's measured height or width plus a margin, so the view must already be
 * measured. slideIn shows the view when it starts. slideOut hides the view and clears its
 * translation when it ends, but only while the view's activity is alive. No animator is started
 * here; the caller starts it.
 */
package tv.molotov.android.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import unnamed.ActivityUtilsKt;
import unnamed.ViewUtilsKt;

public class AnimUtils {
    /**
     * Every callback is empty, so anonymous subclasses override only the event they need.
     */
    public abstract static class AbstractAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationCancel(Animator animation) {
            // do nothing
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // do nothing
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            // do nothing
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // do nothing
        }
    }

    public enum Direction {UP, DOWN, LEFT, RIGHT}

    public static PropertyValuesHolder alphaValues(float... values) {
        return PropertyValuesHolder.ofFloat("alpha", values);
    }

    public static ObjectAnimator slideIn(final View view, Direction direction, int margin) {
        final String translation;
        final int size;
        // UP and DOWN move along Y using the height; LEFT and RIGHT move along X using the width.
        if (direction != Direction.LEFT && direction != Direction.RIGHT) {
            size = view.getMeasuredHeight();
            translation = "translationY";
        } else {
            size = view.getMeasuredWidth();
            translation = "translationX";
        }
        // The view starts one size plus margin away and ends at 0. Example: height 200 and margin
        // 20 give a start of +220 for UP and -220 for DOWN. RIGHT gives the positive width value
        // and LEFT the negative one.
        final float startPoint = (size + margin) * (direction != Direction.LEFT && direction != Direction.DOWN ? 1 : -1);

        final ObjectAnimator a = ObjectAnimator.ofFloat(view, translation, startPoint,  0);
        a.addListener(new AbstractAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible at the start, when the view is already at its offset position.
                view.setVisibility(View.VISIBLE);
            }
        });
        return a;
    }

    public static ObjectAnimator slideOut(final View view, Direction direction, int margin) {
        final String translation;
        final int size;
        if (direction != Direction.LEFT && direction != Direction.RIGHT) {
            size = view.getMeasuredHeight();
            translation = "translationY";
        } else {
            size = view.getMeasuredWidth();
            translation = "translationX";
        }
        // DOWN and RIGHT end at +(size + margin); UP and LEFT end at the negative value. Example:
        // width 300, margin 0, LEFT ends at -300.
        final float endPoint = (size + margin) * (direction != Direction.LEFT && direction != Direction.UP ? 1 : -1);

        final ObjectAnimator a = ObjectAnimator.ofFloat(view, translation,  0, endPoint);
        a.addListener(new AbstractAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Skips hiding and the reset when the view's activity is no longer alive.
                if (!ActivityUtilsKt.isAliveActivity(ViewUtilsKt.getActivity(view)))
                    return;
                // INVISIBLE keeps the view's space in the layout. X translation is always cleared,
                // Y only after a vertical slide, which puts the view back in place.
                view.setVisibility(View.INVISIBLE);
                view.setTranslationX(0.0f);
                if (translation.equals("translationY"))
                    view.setTranslationY(0.0f);
            }
        });
        return a;
    }

    public static ObjectAnimator fadeIn(final View view) {
        // Visibility is set at once, before the animator runs. The fade starts from the current
        // alpha, so a partly faded view continues from where it is.
        view.setVisibility(View.VISIBLE);
        return ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 1);
    }

    public static ObjectAnimator fadeOut(final View view) {
        // Visibility is left unchanged, so the view stays VISIBLE at alpha 0.
        return ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0);
    }

    public static PropertyValuesHolder pivotXValues(float... values) {
        return PropertyValuesHolder.ofFloat("pivotX", values);
    }

    public static PropertyValuesHolder pivotYValues(float... values) {
        return PropertyValuesHolder.ofFloat("pivotY", values);
    }

    public static PropertyValuesHolder rotationValues(float... values) {
        return PropertyValuesHolder.ofFloat("rotation", values);
    }

    public static PropertyValuesHolder translationXValues(float... values) {
        return PropertyValuesHolder.ofFloat("translationX", values);
    }
}
