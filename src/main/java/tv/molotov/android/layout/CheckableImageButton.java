/*
 * Image button that keeps a checked flag, flips it on each click and can show one of two drawables
 * read from the srcChecked and srcUnchecked attributes. setChecked swaps the image and refreshes
 * drawable state, and onCreateDrawableState then adds state_checked so state selectors can react.
 */
package tv.molotov.android.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.widget.Checkable;

import tv.molotov.app.R;

public class CheckableImageButton extends AppCompatImageButton implements Checkable {

    private boolean checked = false;

    private int checkedResId;

    private int uncheckedResId;

    private static final int[] CHECKED_STATE_SET = new int[] { android.R.attr.state_checked };

    public CheckableImageButton(Context context) {
        super(context);
        applyAttributes(context, 0, null);
    }

    public CheckableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, 0, attrs);
    }

    public CheckableImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, defStyleAttr, attrs);
    }

    /**
     * Runs its body only when inflated with attributes; with no attrs both ids stay 0 and the
     * image is never swapped. A missing attribute also reads as 0.
     */
    private void applyAttributes(Context context, int defStyleAttr, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CheckableImageButton, defStyleAttr, 0);

            try {
                checkedResId = a.getResourceId(R.styleable.CheckableImageButton_srcChecked, 0);
                uncheckedResId = a.getResourceId(R.styleable.CheckableImageButton_srcUnchecked, 0);
            } finally {
                a.recycle();
            }

            if (uncheckedResId != 0) {
                setImageResource(uncheckedResId);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;

            // Needs both ids; with only one set, the image stays as it is while the checked state
            // still changes.
            if (checkedResId != 0 && uncheckedResId != 0) {
                setImageResource(checked ? checkedResId : uncheckedResId);
            }

            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        // Toggles before super.performClick so click listeners already see the new state. The
        // platform plays the click sound only when it calls a listener, so the sound is played
        // here when nothing handled the click.
        toggle();

        final boolean handled = super.performClick();
        if (!handled) {
            playSoundEffect(SoundEffectConstants.CLICK);
        }

        return handled;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one spare slot so mergeDrawableStates has room to append state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
