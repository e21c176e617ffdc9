/*
 * A horizontal overlay that shows one level three ways: as a progress bar, as a number, and as a
 * drawable whose level follows it. progress is a fraction. It is scaled by visualMax for the bar
 * and the number and by 100 for the drawable level, and each result is clamped to its range. Setup
 * inflates layout_control and, when attributes are given, reads android:src, visualMax and
 * progress. Setup is skipped in the layout editor. Control and ControlListener name a brightness
 * or volume adjustment and report its start, end and offset.
 */
package tv.molotov.feature.player;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ControlLayout extends LinearLayout {

    public enum Control {
        BRIGHTNESS,
        VOLUME;
    }

    private ProgressBar progressBar;
    private TextView textView;

    private Drawable drawable;
    /**
     * Number of steps on the bar and the top value of the number shown. It is positive once set.
     */
    private int visualMax;
    /**
     * Stored fraction, normally 0 to 1. setProgress only caps it at visualMax, so it can exceed 1
     * until hide normalizes it.
     */
    private float progress;

    public ControlLayout(final Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public ControlLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public ControlLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    public ControlLayout(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {

        // In the layout editor nothing is inflated and the views stay null, which the setters
        // check for.
        if (isInEditMode()) {
            return;
        }

        Resources res = getResources();

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(res.getColor(R.color.bg_translucent));
        int padding = (int) res.getDimension(R.dimen.spacing_medium);
        setPadding(padding, padding, padding, padding);

        View view = inflate(context, R.layout.layout_control, this);
        progressBar = view.findViewById(android.R.id.progress);
        textView = view.findViewById(R.id.textview);

        if (attrs != null) {

            // Resource id from android:src, or 0 when the attribute is absent, in which case no
            // drawable is set.
            final int srcId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
            Drawable d = drawable != null
                    ? drawable
                    : srcId != 0 ? getResources().getDrawable(srcId) : null;
            setDrawable(d);

            // visualMax defaults to 10 and progress to 0. The TypedArray is recycled even if a
            // setter throws.
            final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ControlLayout, defStyleAttr, defStyleRes);
            try {
                setVisualMax(a.getInteger(R.styleable.ControlLayout_visualMax, 10));
                setProgress(a.getFloat(R.styleable.ControlLayout_progress, 0));

            } finally {
                a.recycle();
            }
        } else {
            setVisualMax(10);
        }
    }

    public void setVisualMax(int max) {

        // A value of 0 or less raises IllegalStateException. The bar's max is updated only once
        // the bar exists.
        if (max <= 0) {
            throw new IllegalStateException("The max value must be positive");
        }

        visualMax = max;
        if (progressBar != null) {
            progressBar.setMax(max);
        }
    }

    public int getVisualMax() {
        return visualMax;
    }

    public void setProgress(float progress) {

        this.progress = progress;

        if (this.progress > visualMax) {
            this.progress = visualMax;
        }

        // Example: visualMax 10 and progress 0.37 give a bar and text value of 3 and a drawable
        // level of 37.
        int visualProgress = getVisualProgress();
        if (progressBar != null) {
            progressBar.setProgress(visualProgress);
        }
        if (textView != null) {
            textView.setText(String.valueOf(visualProgress));
        }
        if (drawable != null) {
            drawable.setLevel((int) (getBoundProgress() * 100));
        }
    }

    public float getBoundProgress() {
        // Clamped to 0..1, so 1.5 gives 1 and -0.2 gives 0.
        return Math.max(0, Math.min(1, progress));
    }

    public int getVisualProgress() {
        // progress times visualMax, truncated and clamped to 0..visualMax. For example, 1.5 with
        // max 10 gives 10.
        return Math.max(0, Math.min(visualMax, (int) (progress * visualMax)));
    }

    public void setDrawable(final Drawable drawable) {
        this.drawable = drawable;
        if (textView != null) {
            // The drawable is placed above the number, and its level is then set from the current
            // progress.
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, this.drawable, null, null);
        }
        if (this.drawable != null) {
            this.drawable.setLevel((int) (getBoundProgress() * 100));
        }
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public interface ControlListener {

        void onControlStarted(Control control);

        void onControlEnded(Control control);

        void onOffsetChanged(Control control, float offset);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // Rewrites the stored progress into 0..1 before hiding, so a value pushed past 1 does not
        // carry over.
        setProgress(getBoundProgress());
        setVisibility(GONE);
    }
}
