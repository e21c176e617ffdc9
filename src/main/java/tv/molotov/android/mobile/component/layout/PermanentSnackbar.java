/*
 * Shows a bar with a message and two action buttons that stays on screen: show fills in the texts
 * and listeners and makes the view visible, and the class has no call that hides it again.
 */
package tv.molotov.android.mobile.component.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PermanentSnackbar extends FrameLayout {

    private TextView messageText;
    private Button primaryButton;
    private Button secondaryButton;

    public PermanentSnackbar(Context context) {
        super(context);
        initView(context);
    }

    public PermanentSnackbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PermanentSnackbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true makes the inflated views children of this frame, so the ids below are
        // found inside it.
        inflater.inflate(2131493057, this, true);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width, content height; a parent that supplies its own layout params when adding the
        // view replaces these.
        setLayoutParams(params);
        messageText = (TextView) findViewById(2131296948);
        primaryButton = (Button) findViewById(2131296337);
        secondaryButton = (Button) findViewById(2131296357);
    }

    /**
     * A null listener clears that button's click handling, and the bar becomes visible even if it
     * was GONE.
     */
    public void show(String message, String primaryActionText, OnClickListener primaryActionClick, String secondaryActionText,  OnClickListener secondaryActionClick) {
        messageText.setText(message);
        primaryButton.setText(primaryActionText);
        primaryButton.setOnClickListener(primaryActionClick);
        secondaryButton.setText(secondaryActionText);
        secondaryButton.setOnClickListener(secondaryActionClick);

        this.setVisibility(View.VISIBLE);
    }


}
