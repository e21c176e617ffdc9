/*
 * A Leanback playback action that holds an icon and a label, and can take a Callback that is told
 * when either one is set. Two static helpers find drawables in the current theme: one by resource
 * id, and one by index in the playback controls icon set that the theme references.
 */
package tv.molotov.android.action.tv;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.leanback.widget.Action;

import tv.molotov.app.R;

public class PlayerAction extends Action {

    /**
     * Listener for icon and label changes; it stays null until setCallback is called.
     */
    protected Callback callback;

    PlayerAction(int id) {
        super(id);
    }

    PlayerAction(
            int id,
            Drawable drawable,
            CharSequence label) {
        super(id);

        setIcon(drawable);
        if (callback != null) {
            callback.onDrawableChanged(drawable);
        }

        setLabel1(label);
        if (callback != null) {
            callback.onLabelChanged(label.toString());
        }
    }

    @Nullable
    protected static Drawable getThemeDrawable(Context context, int resId) {
        return context.getTheme().getDrawable(resId);
    }

    /**
     * An action's drawable is based on an index (id)
     *
     * @param theme Theme where the drawable must be extracted
     * @param index drawable id
     *
     * @return drawable
     */
    @Nullable
    static Drawable getActionIcon(Context theme, int index) {
        Drawable icon;
        Resources.Theme res = theme.getTheme();
        TypedValue typedValue = new TypedValue();
        // With resolveRefs false, this returns true only when the theme defines
        // playbackControlsActionIcons, and typedValue.data then holds the style reference read
        // below.
        boolean attraction = res.resolveAttribute(R.attr.playbackControlsActionIcons,
                                                  typedValue,
                                                  false);

        if (attraction) {
            // Try controlsTheme's actionIcon
            TypedArray array = res.obtainStyledAttributes(typedValue.data,
                                                          androidx.leanback.R.styleable.lbPlaybackControlsActionIcons);
            // index selects an entry of the lbPlaybackControlsActionIcons styleable, and an unset
            // entry yields null. The array must be recycled after the read.
            icon = array.getDrawable(index);
            array.recycle();
        } else {
            icon = null;
        }
        return icon;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onDrawableChanged(Drawable drawable);

        void onLabelChanged(String label);
    }
}
