/*
 * Leanback Action base for player controls that can push icon and label changes to one registered
 * Callback, such as the one ActionBinder installs. loadDrawable resolves a drawable through the
 * context's theme.
 */
package tv.molotov.android.player.row.action;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.leanback.widget.Action;

public class PlayerAction extends Action {
    protected Callback callback;

    PlayerAction(int id) {
        super(id);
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
    protected static Drawable loadDrawable(Context context, int id) {
        return context.getTheme().getDrawable(id);
    }

    /**
     * Only one callback is held. A new one replaces the old, and null stops notifications.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onDrawableChanged(Drawable drawable);
        void onLabelChanged(String label);
    }
}
