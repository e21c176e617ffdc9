/*
 * Specializes the text progress bar by swapping in a layered progress drawable whose fill color
 * can change at runtime. Each constructor runs the parent setup and then init. init installs the
 * drawable and keeps its gradient fill, which setProgressColor recolors.
 */
package com.branoren.android.widget.progress;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RotateDrawable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;

import tv.molotov.android.core.R;

/**
 * This class allows to draw progress on a rating item.
 */
public class ProgressRating extends ExtendedTextProgressBar {

    protected GradientDrawable progressColorDrawable;

    public ProgressRating(Context context) {
        super(context);
        init();
    }

    public ProgressRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressRating(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ProgressRating(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {

        final Resources res = getResources();
        // mutate gives this view its own drawable state, so recoloring does not affect other
        // drawables loaded from the same resource. The resource must be a layer list with a
        // rotate_drawable layer wrapping a gradient; otherwise the casts below throw
        // ClassCastException.
        final LayerDrawable layerDrawable = (LayerDrawable) ResourcesCompat.getDrawable(res, R.drawable.progress_rating, null).mutate();
        setProgressDrawable(layerDrawable);

        final RotateDrawable rotateDrawable = (RotateDrawable) layerDrawable.findDrawableByLayerId(R.id.rotate_drawable);
        // The gradient inside the rotate layer is kept so setProgressColor can recolor it without
        // looking up the layer again.
        progressColorDrawable = (GradientDrawable) rotateDrawable.getDrawable();
    }

    public void setProgressColor(int color) {
        // Recoloring is skipped while no fill drawable has been captured.
        if (progressColorDrawable != null) {
            progressColorDrawable.setColor(color);
        }
    }
}
