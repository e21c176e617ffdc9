/*
 * Shows a control value (such as brightness or volume) as a horizontal, centered panel on a
 * translucent background, holding an inflated progress bar, a number and an optional icon above
 * the number. The raw progress is a float; the bar and text show it scaled by visualMax, truncated
 * and clamped to 0..visualMax, and the icon level shows it clamped to 0..1 and scaled to 0..100.
 * Constructors all run init, which finds the child views before any setter runs so each setter can
 * push its value into them.
 */
package tv.molotov.android.player.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import tv.molotov.android.player.R;

public class ControlLayout extends LinearLayout {

    private static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";

    private static final int DEFAULT_MAX = 10;
    private static final float DEFAULT_PROGRESS = 0.0f;

    private ProgressBar progressBar;
    private TextView textView;
    private Drawable drawable;

    private int visualMax;
    /**
     * Raw control value, nominally 0..1; setProgress caps it at visualMax but never floors it, so
     * addProgress can drive it below zero.
     */
    private float progress;

    // =============================================================================================
    // Constructors
    // =============================================================================================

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

    // =============================================================================================
    // Initialization
    // =============================================================================================

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        final Resources resources = getResources();

        // Init layout
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(resources.getColor(R.color.bg_translucent));

        final int padding = (int) resources.getDimension(R.dimen.spacing_medium);
        setPadding(padding, padding, padding, padding);

        // Inflate view as child
        inflate(context, R.layout.layout_control, this);

        // Setters null-check these views, so a layout lacking either id still works with that part
        // left out.
        progressBar = findViewById(android.R.id.progress);
        textView = findViewById(R.id.textview);

        // Without attributes setProgress is never called, so the text view keeps whatever the
        // inflated layout holds.
        if (attrs != null) {
            // Reads the plain android:src attribute by namespace, since it is not in the
            // ControlLayout styleable; 0 means absent and leaves no icon.
            final int srcId = attrs.getAttributeResourceValue(ANDROID_NAMESPACE, "src", 0);
            setDrawable(drawable != null
                    ? drawable
                    : srcId != 0 ? getResources().getDrawable(srcId) : null
            );

            final TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.ControlLayout, defStyleAttr, defStyleRes
            );
            // The typed array is recycled in finally even when setVisualMax throws for a styled
            // max of zero or less.
            try {
                setVisualMax(typedArray.getInteger(R.styleable.ControlLayout_visualMax, DEFAULT_MAX));
                setProgress(typedArray.getFloat(R.styleable.ControlLayout_progress, DEFAULT_PROGRESS));
            } finally {
                typedArray.recycle();
            }
        } else {
            setVisualMax(DEFAULT_MAX);
        }
    }

    /**
     * Sets the maximum value that will be used to display the control. Progress will be displayed between 0 and max.
     *
     * @param max Maximum visual number.
     */
    public void setVisualMax(int max) {
        if (max <= 0) throw new IllegalStateException("The max value must be positive");

        this.visualMax = max;

        if (progressBar != null) {
            progressBar.setMax(max);
        }
    }

    public int getVisualMax() {
        return visualMax;
    }

    /**
     * Sets the current control value.
     *
     * @param progress New value of the control.
     */
    public void setProgress(float progress) {
        this.progress = progress;

        // Only the top is capped; a negative value is kept and clamped only in the derived
        // displays.
        if (this.progress > visualMax) {
            this.progress = visualMax;
        }

        // With visualMax 10 and progress 0.47 the bar and text get 4 and the icon level is 47;
        // with progress 1.3 they get 10 and level 100.
        final int visualProgress = getVisualProgress();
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

    public void addProgress(float progress) {
        setProgress(this.progress + progress);
    }

    public float getBoundProgress() {
        return Math.max(0, Math.min(1, progress));
    }

    public int getVisualProgress() {
        // The cast truncates toward zero before clamping, so 0.99 times 10 gives 9 and -0.05 times
        // 10 gives 0.
        return Math.max(0, Math.min(visualMax, (int) (progress * visualMax)));
    }

    /**
     * Set the icon that will be displayed under the progress bar.
     *
     * @param drawable The icon to display.
     */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        if (textView != null) {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, this.drawable, null, null);
        }

        if (this.drawable != null) {
            // Refreshing the level makes a newly set icon match the current progress at once.
            this.drawable.setLevel((int) (getBoundProgress() * 100));
        }
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        // Re-clamps the stored value into 0..1 so the next addProgress starts from the shown value
        // rather than an overshoot or a negative value.
        setProgress(getBoundProgress());
        setVisibility(View.GONE);
    }

    // =============================================================================================
    // Static subclasses
    // =============================================================================================

    /** Controls available from this layout. */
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
