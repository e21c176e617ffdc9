/*
 * Connects one PlayerAction to an ImageView. bind shows the action's icon and registers a callback
 * tied to the view plus a click listener, and unbind detaches them again. Overlay updates reach
 * only SelfContainedAction instances, and selection changes reach only ToggleAction instances;
 * other action kinds ignore both.
 */
package tv.molotov.android.ui.tv.player;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.leanback.widget.OnActionClickedListener;

import tv.molotov.android.ui.tv.player.action.PlayerAction;
import tv.molotov.android.ui.tv.player.action.SelfContainedAction;
import tv.molotov.android.ui.tv.player.action.ToggleAction;
import tv.molotov.model.business.VideoContent;
import tv.molotov.model.player.PlayerOverlay;

class ActionBinder {

    final PlayerAction action;
    final Owner owner;

    private ImageView imageView;

    ActionBinder(PlayerAction action, Owner owner) {
        this.owner = owner;
        this.action = action;
    }

    void bind(@NonNull ImageView imageView) {
        this.imageView = imageView;
        imageView.setImageDrawable(action.getIcon());
        action.setCallback(new ActionCallback(this, imageView));
        imageView.setOnClickListener(new ActionClickListener(this));
    }

    /**
     * Clears the action's callback first, even when bind was never called. The null check then
     * makes a repeated unbind return early without touching a view.
     */
    void unbind() {
        action.setCallback(null);
        if (imageView == null) {
            return;
        }
        imageView.setOnClickListener(null);
        imageView = null;
    }

    public void updateOverlay(PlayerOverlay playerOverlay) {
        if ((playerOverlay != null) && (action instanceof SelfContainedAction)) {
            ((SelfContainedAction) action).updateState(playerOverlay);
        }
    }

    public void setSelected(boolean selected) {
        if (action instanceof ToggleAction) {
            ((ToggleAction) action).setToggled(selected);
        }
    }

    /**
     * Exposes the action listener, current video content and tag of the object that owns this
     * binder.
     */
    interface Owner {
        OnActionClickedListener getActionListener();

        VideoContent getOverlay();

        String getTag();
    }
}
