/*
 * Builds an error panel with an image, an error message, a hint and an action button by inflating
 * a layout into this LinearLayout. Every constructor ends in setupViews, which looks up the four
 * child views and, when XML attributes are given, fills them from the ErrorLayout styleable. The
 * public setters change the same views later, and click listeners go to the button and, depending
 * on a flag, to the whole panel.
 */
package tv.molotov.android.mobile.component.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.molotov.android.AppResources;

public class ErrorLayout extends LinearLayout {
    private ImageView imageView;

    private TextView errorText;
    private TextView hintText;
    private Button actionButton;

    public ErrorLayout(Context context) {
        this(context, null);
    }

    public ErrorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passes defStyleRes 0, so default styling comes only from the theme attribute.
        setupViews(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ErrorLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Usable only on API 21 and later, where LinearLayout has this four-argument constructor.
        setupViews(context, attrs, defStyleAttr, defStyleRes);
    }

    private void setupViews(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        inflate(context, 2131493053, this);
        // In the layout editor the child views are not looked up and no attributes are applied, so
        // the fields stay null there.
        if(isInEditMode()) {
            return;
        }

        imageView = (ImageView) findViewById(2131296639);
        errorText = (TextView) findViewById(2131296913);
        hintText = (TextView) findViewById(2131296920);
        actionButton = (Button) findViewById(2131296318);

        if(attrs != null) {
            TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, AppResources.Styleable.ErrorLayout, defStyleAttr, defStyleRes);
            final Drawable imageDrawable;
            final String description;
            final String subDescription;
            final String actionText;
            final boolean actionEnabled;
            // Indexes 0 to 4 must match the attribute order of the ErrorLayout styleable; absent
            // strings and the drawable come back null, and the action button defaults to shown.
            try {
                actionText = arr.getString(0);
                actionEnabled = arr.getBoolean(1, true);
                description = arr.getString(2);
                subDescription = arr.getString(3);
                imageDrawable = arr.getDrawable(4);
            } finally {
                // Values are copied out before recycle because a recycled TypedArray cannot be
                // read, and recycle runs even if a read throws.
                arr.recycle();
            }

            imageView.setImageDrawable(imageDrawable);
            errorText.setText(description);
            hintText.setText(subDescription);
            actionButton.setText(actionText);
            actionButton.setVisibility(actionEnabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setImageResource(int resId){
        imageView.setImageResource(resId);
    }

    public void setErrorText(String errorText) {
        this.errorText.setText(errorText);
    }

    public void setErrorText(int errorTextRes) {
        this.errorText.setText(errorTextRes);
    }

    public void setHintText(String hintText) {
        this.hintText.setText(hintText);
    }

    public void setHintText(int hintTextRes) {
        this.hintText.setText(hintTextRes);
    }

    public void setActionEnabled(boolean enabled) {
        // GONE rather than INVISIBLE, so the panel gives up the button's space.
        actionButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void hideErrorText() {
        errorText.setVisibility(GONE);
    }

    public void setActionText(String actionText) {
        actionButton.setText(actionText);
    }

    public void setActionText(int actionTextRes) {
        actionButton.setText(actionTextRes);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Routes a plain listener to both the button and the panel.
        setActionClickListener(listener, false);
    }

    public void setActionClickListener(OnClickListener listener, boolean viewClickListenerEnabled) {
        // The button gets the listener whenever it was looked up; the panel gets it, and becomes
        // clickable, only when viewClickListenerEnabled is false.
        if(actionButton != null) {
            actionButton.setOnClickListener(listener);
        }
        if(!viewClickListenerEnabled) {
            super.setOnClickListener(listener);
        }
    }

}
