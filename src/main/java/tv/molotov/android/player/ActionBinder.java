/*
 * Connects one PlayerAction to an ImageView. bind shows the action's icon, keeps the icon current
 * through the action's callback, and sends clicks to the owner's listener and then to the action
 * itself. unbind removes those hooks. updateOverlay and setActive pass state on only to actions
 * that implement the matching interface, and do nothing for other actions.
 */
package tv.molotov.android.player;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.leanback.widget.OnActionClickedListener;

import com.branoren.logger.Logger;

import tv.molotov.android.action.tv.PlayerAction;
import tv.molotov.android.action.tv.SelfContainedAction;
import tv.molotov.android.action.tv.Selectable2;
import tv.molotov.model.business.VideoContent;
import tv.molotov.model.player.PlayerOverlay;

/**
 * Binds a PlayerAction on a given view.
 */
class ActionBinder {

    final PlayerAction action;
    final Owner owner;
    /**
     * Set by bind and cleared by unbind, so it is null before the first bind and after unbind.
     */
    private ImageView imageView;

    ActionBinder(PlayerAction action, Owner owner) {
        this.owner = owner;
        this.action = action;
    }

    void bind(@NonNull final ImageView imageView) {

        this.imageView = imageView;

        final Drawable drawable = action.getIcon();
        imageView.setImageDrawable(drawable);

        // The callback captures the bind parameter rather than the field, so clearing the callback
        // in unbind is what stops icon updates. A null icon leaves the current image in place.
        action.setCallback(action1 -> {
            final Drawable icon = action1.getIcon();
            if (icon != null) {
                imageView.setImageDrawable(icon);
            }
        });

        imageView.setOnClickListener(view -> {
            final OnActionClickedListener listener = owner.getActionListener();
            if (listener == null) {
                Logger.warning("ActionBinder", "No action listener...");
                action.onClicked();
                return;
            }

            // The owner's listener is told before the action runs its own click handling. With no
            // listener, the action still runs.
            listener.onActionClicked(action);
            action.onClicked();
        });
    }

    void unbind() {
        // Runs before the null check, so the action drops its callback even if bind was never
        // called.
        action.setCallback(null);

        if (imageView == null) {
            return;
        }

        imageView.setOnClickListener(null);
        imageView = null;
    }

    public void updateOverlay(PlayerOverlay overlay) {
        if (overlay != null && action instanceof SelfContainedAction) {
            ((SelfContainedAction) action).updateState(overlay);
        }
    }

    public void setActive(boolean active) {
        if (action instanceof Selectable2) {
            ((Selectable2) action).setActive(active);
        }
    }

    //--------------------------------------------------------------------------------------------
    //  Inner classes
    //--------------------------------------------------------------------------------------------

    interface Owner {

        String getTag();

        OnActionClickedListener getActionListener();

        VideoContent getOverlay();
    }
}
