/*
 * Wraps one ViewGroup and remembers which of its children last held focus, so focus entering the
 * wrapper returns there rather than to the nearest child. While the wrapper lacks focus, a focus
 * search in a navigation direction sees only the wrapper. The requestFocus that follows sends
 * focus to the remembered child. requestChildFocus updates the index on every focus change inside,
 * and SavedState carries it across instance-state save and restore.
 */
package tv.molotov.android.ui.tv.home;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * This module wrapper keeps track of the last focused element
 * and gives the focus back to it when the wrapper is focused again
 */
class PersistentFocusWrapper extends FrameLayout {
    /**
     * Index among the wrapped layout's children, not the wrapper's own; 0 until focus moves
     * inside.
     */
    private int focusedChildIndex;
    /**
     * Nothing in this class changes this field, so only up and down count as navigation keys.
     */
    private boolean vertical = true;

    public PersistentFocusWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        focusedChildIndex = 0;
    }

    private boolean isNavigationKey(int keyDirection) {
        // With vertical true, only FOCUS_UP and FOCUS_DOWN qualify; FOCUS_LEFT and FOCUS_RIGHT
        // would qualify only if vertical were false.
        return (vertical && ((keyDirection == FOCUS_UP) || (keyDirection == FOCUS_DOWN))
                || (!vertical && ((keyDirection == FOCUS_RIGHT) || (keyDirection == FOCUS_LEFT))));
    }

    // Use this instead of getChildCount(): it counts the children of the wrapped layout.
    int getFocusableChildCount() {
        // The first child must be a ViewGroup; the cast fails for any other view type.
        ViewGroup child = (ViewGroup) getChildAt(0);
        return child != null ? child.getChildCount() : 0;
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // Offering only the wrapper hides the inner views from the focus finder. The move then
        // lands on the wrapper, and requestFocus redirects it. When the wrapper already has focus,
        // the inner layout is empty, or the move is sideways, the inner views are offered as
        // usual.
        if (!hasFocus() && getFocusableChildCount() != 0 && isNavigationKey(direction)) {
            views.add(this);
        } else {
            super.addFocusables(views, direction, focusableMode);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // States not made by onSaveInstanceState go straight to the superclass and leave the index
        // unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState)state;
        focusedChildIndex = savedState.focusedIndex;
        super.onRestoreInstanceState(savedState.getSuperState());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.focusedIndex = focusedChildIndex;
        return ss;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);

        // Get the first ancestor that's an immediate child of the given child view, and find its
        // index.
        while (focused != null && focused.getParent() != child) {
            try {
                // A parent that is not a View, such as the view root, ends the climb with null and
                // resets the index to 0.
                focused = (View)focused.getParent();
            } catch (ClassCastException e) {
                focused = null;
            }
        }
        // Example: focus lands on a label inside a card that is the third child of the inner
        // layout. The loop climbs from the label to the card, and the index becomes 2.
        focusedChildIndex = (focused == null) ? 0 :
            ((ViewGroup)child).indexOfChild(focused);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        ViewGroup ll = (ViewGroup)getChildAt(0);
        // An index out of range, such as 5 after the layout shrank to 3 children, falls back to
        // normal focus handling.
        if (ll == null ||
                focusedChildIndex < 0 || focusedChildIndex >= getFocusableChildCount()) {
            return super.requestFocus(direction, previouslyFocusedRect);
        }

        // Instead of just requesting focus on the wrapper, send it to the appropriate focusable
        View child = ll.getChildAt(focusedChildIndex);

        // If the remembered child refuses focus, the wrapper's own default request is tried.
        return child.requestFocus(direction, previouslyFocusedRect) ||
                super.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * The Parcel constructor and writeToParcel must read and write the same fields in the same
     * order: superclass state first, then focusedIndex.
     */
    static class SavedState extends BaseSavedState {
        int focusedIndex;

        SavedState(Parcel in) {
            super(in);
            focusedIndex = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(focusedIndex);
        }

        /**
         * Android uses this creator to rebuild SavedState from a Parcel.
         */
        @SuppressWarnings("unused")
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        SavedState(Parcelable superState) {
            super(superState);
        }
    }
}
