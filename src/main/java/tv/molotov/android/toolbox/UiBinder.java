package tv.molotov.android.toolbox;

import android.view.View;
import android.widget.Checkable;

import androidx.annotation.Nullable;

/**
 * Shows on-off states (follow, like, checked) on buttons. A view that is not Checkable shows the
 * state as activated.
 */
public final class UiBinder {

    /**
     * Told of a content state change when it starts (the expected state) and when it is done
     * (the final state).
     */
    public interface ContentCallback {
        void onStart(boolean state);

        void onDone(boolean state);
    }

    private UiBinder() {
    }

    public static void setChecked(@Nullable View view, boolean checked) {
        if (view == null) {
            return;
        }
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        } else {
            view.setActivated(checked);
        }
    }

    /**
     * Shows an on-off state such as following: checked, or activated where the view is not
     * Checkable.
     */
    public static void setState(@Nullable View view, boolean state) {
        setChecked(view, state);
    }

    /**
     * @param animate whether the change may be animated; the state is set at once either way
     */
    public static void setCheckedState(@Nullable View view, boolean checked, boolean animate) {
        setChecked(view, checked);
    }

    public static void setSelectedState(@Nullable View view, boolean selected) {
        if (view != null) {
            view.setSelected(selected);
        }
    }

    public static void bindFollowState(@Nullable View button, boolean following) {
        setChecked(button, following);
    }

    public static void bindFollowButton(@Nullable View button, boolean following) {
        setChecked(button, following);
    }
}
