package tv.molotov.android.ui.tv.player.action;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.leanback.widget.Action;

import tv.molotov.app.R;

/**
 * A generic action dedicated to the video player.
 */
public class PlayerAction extends Action {

    /**
     * Null until setCallback() is called; ActionBinder resets it to null on unbind.
     */
    protected Callback callback;

    PlayerAction(int id) {
        super(id);
    }

    public interface Callback {

        void onDrawableChanged(Drawable drawable);

        void onLabelChanged(String text);
    }

    PlayerAction(int id, Drawable icon, CharSequence label) {
        super(id);

        setIcon(icon);
        if (callback != null) {
            callback.onDrawableChanged(icon);
        }

        setLabel1(label);
        if (callback != null) {
            callback.onLabelChanged(label.toString());
        }
    }

    @Nullable
    protected static Drawable resolveThemeDrawable(Context context, int resId) {
        Resources.Theme theme = context.getTheme();
        // Theme.getDrawable throws Resources.NotFoundException for an unknown id rather than
        // returning null.
        return theme.getDrawable(resId);
    }

    /**
     * Load the icon associated with the given control flag.
     *
     * @param context    The context from which to load the icon.
     * @param actionFlag Index of the desired control in the playback controls icons style.
     * @return The icon or {@code null} if the icon couldn't be found.
     */
    @Nullable
    static Drawable loadIcon(Context context, int actionFlag) {
        Resources.Theme theme = context.getTheme();

        TypedValue outValue = new TypedValue();
        // resolveRefs is false, so outValue.data keeps the referenced style resource id used just
        // below.
        boolean found = theme.resolveAttribute(R.attr.playbackControlsActionIcons, outValue, false);
        if (!found) {
            return null;
        }

        // get the styled attribute
        int data = outValue.data;
        // The style is read through Leanback's playback-controls icon styleable, so actionFlag
        // must be an index into that attribute array.
        TypedArray a = theme.obtainStyledAttributes(data, androidx.leanback.R.styleable.lbPlaybackControlsActionIcons);
        Drawable icon = a.getDrawable(actionFlag);
        // The TypedArray must be recycled once read; the drawable already obtained stays usable.
        a.recycle();
        return icon;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
