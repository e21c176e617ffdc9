/*
 * Compound view that inflates R.layout.layout_error and shows an error state made of an image, an
 * error message, a hint and an action button. Its initial contents come from the ErrorLayout
 * styleable attributes, and setters change them afterwards. Click listeners set on the layout are
 * passed on to the action button, and can also go to the layout itself. showEmptyBookmarks swaps
 * the four standard children for the embedded bookmark layout. The setters use the child
 * references found during construction, so they need the normal, non-edit-mode construction path
 * to have run.
 */
package tv.molotov.android.component.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.molotov.app.R;

public class ErrorLayout extends LinearLayout {

    private ImageView errorImage;
    private TextView errorText;
    private TextView hintText;
    private Button actionButton;

    protected EmptyBookmarkLayout emptyBookmarkLayout;

    public ErrorLayout(Context context) {
        this(context, null);
    }

    public ErrorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the four-argument constructor passes a non-zero default style resource; this path
        // and the chained shorter constructors all pass 0.
        initViews(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ErrorLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initViews(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        inflate(context, R.layout.layout_error, this);

        // In the layout editor the method stops right after inflation, so every child field stays
        // null there.
        if (isInEditMode()) {
            return;
        }

        // Find views
        errorImage = (ImageView) findViewById(R.id.iv_error_image);
        errorText = (TextView) findViewById(R.id.tv_error);
        hintText = (TextView) findViewById(R.id.tv_hint);
        actionButton = (Button) findViewById(R.id.btn_action);
        emptyBookmarkLayout = (EmptyBookmarkLayout) findViewById(R.id.layout_empty_bookmark);

        // Without XML attributes the children keep their layout defaults.
        if (attrs == null) {
            return;
        }

        // Load custom attributes
        final TypedArray themeAttrs = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ErrorLayout, defStyleAttr, defStyleRes);
        final Drawable errorDrawable;
        final String errorMessage;
        final String hintMessage;
        final String actionText;
        final boolean actionEnabled;
        try {
            errorDrawable  = themeAttrs.getDrawable(R.styleable.ErrorLayout_src);
            errorMessage   = themeAttrs.getString(R.styleable.ErrorLayout_error);
            hintMessage    = themeAttrs.getString(R.styleable.ErrorLayout_hint);
            actionText     = themeAttrs.getString(R.styleable.ErrorLayout_action);
            // Without the attribute the button stays visible, because the default is true.
            actionEnabled  = themeAttrs.getBoolean(R.styleable.ErrorLayout_actionEnabled, true);

        } finally {
            // Recycling sits in finally, so the TypedArray is released even if reading one
            // attribute throws.
            themeAttrs.recycle();
        }

        // Set values
        errorImage.setImageDrawable(errorDrawable);
        errorText.setText(errorMessage);
        hintText.setText(hintMessage);
        actionButton.setText(actionText);

        // GONE rather than INVISIBLE, so a hidden button takes no room in the LinearLayout.
        actionButton.setVisibility(actionEnabled ? VISIBLE : GONE);
    }

    public void setImageResource(int resId) {
        errorImage.setImageResource(resId);
    }

    public void setErrorText(String errorText) {
        this.errorText.setText(errorText);
    }

    public void setErrorText(int resId) {
        this.errorText.setText(resId);
    }

    public void setHintText(String hintText) {
        this.hintText.setText(hintText);
    }

    public void setHintText(int resId) {
        this.hintText.setText(resId);
    }

    public void setActionEnabled(boolean enable) {
        actionButton.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setActionText(String actionText) {
        this.actionButton.setText(actionText);
    }

    public void setActionText(int resId) {
        this.actionButton.setText(resId);
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        applyClickListener(listener, false);
    }

    /**
     * With skipSuper set to true only the action button gets the listener. The null check covers
     * edit mode, where the button was never looked up.
     */
    public void applyClickListener(final OnClickListener listener, boolean skipSuper) {

        if (actionButton != null) {
            actionButton.setOnClickListener(listener);
        }

        if (!skipSuper) {
            super.setOnClickListener(listener);
        }
    }

    /**
     * Only the four standard children are hidden here; the visibility of emptyBookmarkLayout is
     * not changed, and it is bound to the given fragment.
     */
    public void showEmptyBookmarks(Fragment fragment) {
        errorImage.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        hintText.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);

        emptyBookmarkLayout.bind(fragment);
    }
}
