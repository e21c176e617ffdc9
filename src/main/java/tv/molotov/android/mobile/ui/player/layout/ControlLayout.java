/*
 * A horizontal translucent panel showing a progress bar, a numeric label and an icon for a
 * brightness or volume control. Progress is kept as a raw float. It is clamped to [0,1] to set the
 * icon level, and scaled by visualMax into an integer for the bar and the label. Construction
 * inflates the child views, then takes the icon from android:src and visualMax and progress from
 * styled attributes, with visualMax defaulting to 10. ControlListener defines the start, end and
 * offset notifications for a control.
 */
package tv.molotov.android.mobile.ui.player.layout;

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

import unnamed.R;

public class ControlLayout extends LinearLayout {

    public enum Control {
        BRIGHTNESS,
        VOLUME
    }

    public interface ControlListener {
        void onControlStarted(Control control);

        void onControlEnded(Control control);

        void onOffsetChanged(Control control, float offset);
    }

    private ProgressBar progressBar;
    private TextView label;

    /**
     * Unscaled value; setProgress caps it only from above at visualMax, and the getters clamp it
     * when it is read.
     */
    private float rawProgress;
    /**
     * Number of discrete steps on the bar and label; setVisualMax rejects zero or negative values.
     */
    private int visualMax;
    private Drawable icon;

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
        // In the layout editor nothing is inflated, so progressBar and label stay null, which is
        // why every setter null-checks them.
        if (isInEditMode())
            return;

        Resources resources = getResources();

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(resources.getColor(R.color.bg_translucent));
        int padding = (int) resources.getDimension(R.dimen.spacing_medium);
        setPadding(padding, padding, padding, padding);
        inflate(context, R.layout.layout_control, this);

        progressBar = (ProgressBar) findViewById(android.R.id.progress);
        label = (TextView) findViewById(R.id.textview);

        if (attrs != null) {
            int attrId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
            // During construction icon is still null, so the drawable comes from android:src when
            // present and is null otherwise.
            setDrawable(icon != null ? icon : attrId != 0 ? getResources().getDrawable(attrId) : null);

            TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ControlLayout, defStyleAttr, defStyleRes);
            try {
                setVisualMax(styledAttributes.getInteger(R.styleable.ControlLayout_visualMax, 10));
                // visualMax is set first so the styled progress is scaled by the styled max.
                setProgress(styledAttributes.getFloat(R.styleable.ControlLayout_progress, 0));
            } finally {
                styledAttributes.recycle();
            }
        } else {
            // Without attributes, rawProgress stays at its default of 0.
            setVisualMax(10);
        }
    }

    public void setVisualMax(int max) {
        if (max <= 0) {
            throw new IllegalStateException("The max value must be positive");
        }
        this.visualMax = max;
        if (progressBar != null)
            progressBar.setMax(max);
    }

    public int getVisualMax() {
        return visualMax;
    }

    public void setProgress(float progress) {
        this.rawProgress = progress;
        // Negative values pass through unchanged; getBoundProgress and getVisualProgress clamp
        // them to 0.
        if (this.rawProgress > visualMax) {
            this.rawProgress = visualMax;
        }
        int visualProgress = getVisualProgress();
        if (progressBar != null)
            progressBar.setProgress(visualProgress);
        if (label != null)
            label.setText(String.valueOf(visualProgress));
        if (icon != null)
            icon.setLevel((int) (getBoundProgress() * 100));
    }

    public float getBoundProgress() {
        return Math.max(0, Math.min(1, rawProgress));
    }

    public int getVisualProgress() {
        // Example with visualMax 10: raw 0.37 gives (int) 3.7 = 3; raw 1.5 gives 15, capped to 10;
        // raw -0.2 gives -2, raised to 0.
        return Math.max(0, Math.min(visualMax, (int) (rawProgress * visualMax)));
    }

    public void setDrawable(Drawable drawable) {
        icon = drawable;
        if (label != null)
            label.setCompoundDrawablesRelativeWithIntrinsicBounds(null, icon, null, null);
        if (icon != null)
            icon.setLevel((int) (getBoundProgress() * 100));
    }

    public Drawable getDrawable() {
        return icon;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // Re-applying the bound value stores progress clamped to [0,1] before the panel is hidden.
        setProgress(getBoundProgress());
        setVisibility(GONE);
    }
}
