/*
 * Extends a leanback superclass with an integer id and an optional Callback for drawable and label
 * changes. It also adds two static helpers that fetch drawables from the current theme. The
 * helpers need only a Context and touch no instance state. loadActionIcon reads one entry of the
 * theme's playback controls icon array, and getThemeDrawable resolves a drawable resource through
 * the theme on Lollipop and later.
 */
package tv.molotov.android.ActionTv;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.TypedValue;

import androidx.leanback.R;

public class PlayerAction extends android.support.v17.leanback.widget.a {

    /**
     * Listener for new drawable and label values; both arguments are marked nullable, so
     * implementations must accept null.
     */
    public interface Callback {

        void onDrawableChanged(@Nullable Drawable drawable);

        void onLabelChanged(@Nullable String text);
    }

    protected Callback callback;

    PlayerAction(int id) {
        super(id);
    }

    PlayerAction(int id, Drawable icon, CharSequence label) {
        super(id);
        a(icon);
        if (callback != null) {
            callback.onDrawableChanged(icon);
        }
        a(label);
        if (callback != null) {
            callback.onLabelChanged(label.toString());
        }
    }

    /**
     * Replaces any earlier listener; passing null removes it.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Loads the playback controls action icon at the given index from the theme.
     * Returns null if the playbackControlsActionIcons attribute is not found in the theme.
     */
    @SuppressWarnings("unused")
    static Drawable loadActionIcon(Context context, int which) {
        Resources.Theme theme = context.getTheme();
        TypedValue typedValue = new TypedValue();
        boolean found = theme.resolveAttribute(R.attr.playbackControlsActionIcons, typedValue, false);
        if (!found) {
            return null;
        }
        // Because resolveAttribute was called with resolveRefs false, typedValue.data holds the
        // referenced style resource, which is then read as the icon array.
        TypedArray styledAttributes = theme.obtainStyledAttributes(typedValue.data, R.styleable
                .lbPlaybackControlsActionIcons);
        Drawable icon = styledAttributes.getDrawable(which);
        // The drawable is read before recycle, since a recycled TypedArray must not be used again.
        styledAttributes.recycle();
        return icon;
    }

    @SuppressWarnings("SameParameterValue")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected static Drawable getThemeDrawable(Context context, int resId) {
        // Theme.getDrawable exists only from API 21, so older devices get null and callers must
        // handle that.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? context.getTheme()
                                                                              .getDrawable(
                                                                                      resId
                                                                              ) : null;
    }
}
