package unnamed;

import android.view.animation.Animation;

/**
 * An animation listener that only reacts to the animation's end; start and repeat do nothing.
 */
public abstract class AnimationEndListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
