/*
 * A horizontal translucent bar, inflated from layout_control, that shows a progress bar, a numeric
 * label and an icon for volume or brightness. progress is stored as a fraction and read two ways:
 * getVisualProgress scales it to 0..visualMax for the bar and label, and getBoundProgress clamps
 * it to 0..1 for the icon's drawable level (0..100). XML can set the icon (android:src), visualMax
 * and the initial progress. Control and ControlListener name the two controls and the start,
 * offset and end events of a control gesture.
 */
package tv.molotov.playerfeature;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.ThemeResources;

/**
 * View to display the volume and brightness HUDs.
 */
public class ControlLayout extends LinearLayout {

    private ProgressBar progressBar;
    private TextView label;
    private Drawable icon;

    /**
     * Number of steps shown on the bar; it defaults to 10 and is always positive.
     */
    private int visualMax;
    /**
     * Raw fraction. Only the upper cap is applied when it is set, so negative values are kept and
     * clamped only when read.
     */
    private float progress;

    public ControlLayout(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public ControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public ControlLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ControlLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Allow preview in the layout editor
        if (isInEditMode()) {
            return;
        }

        Resources resources = getResources();

        // Init the layout
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(resources.getColor(ThemeResources.color.bg_translucent));
        int padding = (int) resources.getDimension(ThemeResources.dimen.spacing_medium);
        setPadding(padding, padding, padding, padding);
        inflate(context, R.layout.layout_control, this);

        // Setup views
        progressBar = (ProgressBar) findViewById(android.R.id.progress);
        label = (TextView) findViewById(R.id.textview);

        if (attrs != null) {

            if (icon == null) {
                // Reads android:src as a resource id straight from the attribute set. The value 0
                // means absent and gives a null icon.
                int drawableResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
                Drawable drawable = drawableResId != 0 ? getResources().getDrawable(drawableResId) : null;
                setDrawable(drawable);
            } else {
                setDrawable(icon);
            }
            TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ControlLayout, defStyleAttr, defStyleRes);

            try {
                // visualMax is set before progress so that setProgress scales against the
                // configured maximum.
                setVisualMax(array.getInteger(R.styleable.ControlLayout_visualMax, 10));
                setProgress(array.getFloat(R.styleable.ControlLayout_progress, 0));

            } finally {
                array.recycle();
            }
        } else {
            // Without attributes, progress is left at 0 and the label keeps its inflated text
            // until setProgress is called.
            setVisualMax(10);
        }
    }

    public void setVisualMax(int visualMax) {
        // A zero or negative maximum is rejected with IllegalStateException before any field
        // changes.
        if (visualMax <= 0) {
            throw new IllegalStateException("The max value must be positive");
        }

        this.visualMax = visualMax;
        if (progressBar != null) {
            progressBar.setMax(visualMax);
        }
    }

    public int getVisualMax() {
        return visualMax;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // The cap compares the fraction with visualMax, so with the default 10 it only trims
        // values above 10; the getters do the real clamping. Example: 0.47 with max 10 shows bar
        // and label 4 (4.7 truncated) and icon level 47.
        if (this.progress > visualMax) {
            this.progress = visualMax;
        }

        int progressValue = getVisualProgress();

        if (progressBar != null) {
            progressBar.setProgress(progressValue);
        }

        if (label != null) {
            label.setText(String.valueOf(progressValue));
        }

        if (icon != null) {
            icon.setLevel((int) (getBoundProgress() * 100));
        }
    }

    /**
     * @return the progress between 0 and 1.
     */
    public float getBoundProgress() {
        return Math.max(0f, Math.min(1f, progress));
    }

    /**
     * @return the progress between 0 and visualMax.
     */
    public int getVisualProgress() {
        // The cast truncates toward zero, so 0.99 with max 10 shows 9. Negative progress shows 0.
        return Math.max(0, Math.min(visualMax, (int)(progress * visualMax)));
    }

    public void setDrawable(Drawable drawable) {
        icon = drawable;

        if (label != null) {
            // The icon sits above the label text and immediately gets a level that matches the
            // current progress.
            label.setCompoundDrawablesRelativeWithIntrinsicBounds(null, icon, null, null);
        }

        if (icon != null) {
            icon.setLevel((int) (getBoundProgress() * 100));
        }
    }

    public Drawable getDrawable() {
        return icon;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // Writes back the 0..1 clamped value, so a stored 1.4 becomes 1.0 before the view is next
        // shown.
        setProgress(getBoundProgress());
        setVisibility(GONE);
    }

    //==============================================================================================
    //                                      Inner classes
    //==============================================================================================

    public enum Control {
        BRIGHTNESS,
        VOLUME,
    }

    public interface ControlListener {

        void onControlStarted(Control control);

        void onControlEnded(Control control);

        void onOffsetChanged(Control control, float offset);
    }
}
