/*
 * An image button that flips its checked state on each click and swaps between two image resources
 * read from XML attributes. While checked, it adds the Android checked state to its drawable state
 * so selectors can react. setChecked is the one place that changes state; toggle and performClick
 * both go through it. It updates the image and refreshes the drawable state only when the value
 * really changes.
 */
package tv.molotov.android.component.layout.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageButton;

import unnamed.R;

public class CheckableImageButton extends AppCompatImageButton implements Checkable {

	/**
	 * This one-element state set is merged into the drawable state while the button is checked.
	 */
	private static final int[] checkedStateSet = new int[]{ android.R.attr.state_checked };

	private boolean checked = false;

	/**
	 * A value of 0 means the attribute was absent; image swapping needs both to be non-zero.
	 */
	private int checkedImageRes, uncheckedImageRes;

	public CheckableImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadAttributes(context, 0, attrs);
	}

	private void loadAttributes(Context context, int defStyle, AttributeSet attrs) {
		// With no attributes, both resources stay 0 and the button never changes its image.
		if (attrs == null) {
			return;
		}
		TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CheckableImageButton, defStyle, 0);
		try {
			checkedImageRes = ta.getResourceId(R.styleable.CheckableImageButton_checkedImage, 0);
			uncheckedImageRes = ta.getResourceId(R.styleable.CheckableImageButton_uncheckedImage, 0);
		} finally {
			// Recycling in finally releases the TypedArray even if a lookup throws.
			ta.recycle();
		}

		if (uncheckedImageRes != 0) {
			setImageResource(uncheckedImageRes);
		}
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// Asks for one extra slot so the checked state can be merged in without overflowing the
		// array.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, checkedStateSet);
		}
		return drawableState;
	}

	@Override
	public boolean performClick() {
		// Toggling before super.performClick means the click listener already sees the new state.
		toggle();
		final boolean handled = super.performClick();
		if (!handled) {
			// View only makes a sound effect if the onClickListener was
			// called, so we'll need to make one here instead.
			playSoundEffect(SoundEffectConstants.CLICK);
		}

		return handled;
	}

	@Override
	public void setChecked(boolean newChecked) {

		// Skips calls with the current value, so the image is not reloaded and the state is not
		// refreshed for nothing.
		if (checked == newChecked) {
			return;
		}

		checked = newChecked;

		// For example, if only uncheckedImage is set, the image stays the same but the drawable
		// state still changes.
		if (checkedImageRes != 0 && uncheckedImageRes != 0) {
			setImageResource(checked ? checkedImageRes : uncheckedImageRes);
		}

		refreshDrawableState();
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
}
