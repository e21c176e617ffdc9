/*
 * Shows a loaded resource in an ImageView through the abstract setResource, and placeholder or
 * error drawables through setDrawable. When a resource is Animatable, it is started and kept, so
 * onStart and onStop can start and stop it again later. Every other path drops that reference.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AnimatableImageTarget<Z> extends ViewBoundTarget<ImageView, Z> implements ResourceTransition.Host {
    @Nullable
    private Animatable animatable;


    public AnimatableImageTarget(ImageView ivPreview) {
        super(ivPreview);
    }

    /**
     * Non-animatable or null resources clear the field, so onStart and onStop never act on an
     * animation that is no longer shown.
     */
    private void startIfAnimatable(@Nullable Z resource) {
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
    }

    private void setResourceInternal(@Nullable Z resource) {
        setResource(resource);
        startIfAnimatable(resource);
    }

    @Override
    public void onReady(@NonNull Z resource, @Nullable ResourceTransition<? super Z> transition) {
        // When a transition applies the resource itself, setResource is skipped but the animation
        // is still started.
        if (transition == null || !transition.apply(resource, this)) {
            setResourceInternal(resource);
        } else {
            startIfAnimatable(resource);
        }
    }

    @Override
    public void onFailed(@Nullable Drawable errorDrawable) {
        super.onFailed(errorDrawable);
        // setDrawable runs last, so its drawable is what stays on the view whatever
        // setResource(null) does.
        setResourceInternal(null);
        setDrawable(errorDrawable);
    }

    @Override
    public void onCleared(@Nullable Drawable placeholder) {
        super.onCleared(placeholder);
        // Stopped first, because setResourceInternal(null) drops the only reference to it.
        if (animatable != null) animatable.stop();
        setResourceInternal(null);
        setDrawable(placeholder);
    }

    @Override
    public void onStarted(@Nullable Drawable placeholder) {
        super.onStarted(placeholder);
        setResourceInternal(null);
        setDrawable(placeholder);
    }

    /**
     * Called with a {@link Drawable} when an error occurs or a placeholder is set.
     * @param drawable The {@link Drawable} to set on the {@link ImageView}.
     */
    public void setDrawable(Drawable drawable) {
        ((ImageView) super.view).setImageDrawable(drawable);
    }

    /**
     * Called with the resource to show, or {@code null} when it is cleared.
     */
    protected abstract void setResource(@Nullable Z resource);

    @Override
    public void onStart() {
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }

}
