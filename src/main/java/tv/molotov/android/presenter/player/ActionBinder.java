/*
 * Binds a single player action to an ImageView. bind shows the action's drawable and registers a
 * callback so later drawable changes repaint the view; label changes are ignored. Clicks either
 * run the action directly or go to the Owner's listener. Owner supplies that listener plus the
 * content and tracking page used when an action runs itself. unbind releases what bind attached,
 * and updateOverlay and setActivated push state into actions that support it.
 */
package tv.molotov.android.presenter.player;

import android.graphics.drawable.Drawable;
import androidx.leanback.widget.OnActionClickedListener;
import android.view.View;
import android.widget.ImageView;

import tv.molotov.android.ActionTv.PlayerAction;
import tv.molotov.android.ActionTv.SelfContainedAction;
import tv.molotov.android.ActionTv.Toggleable;
import tv.molotov.android.utils.ContextUtils;
import tv.molotov.model.business.VideoContent;
import tv.molotov.model.player.PlayerOverlay;
import tv.molotov.model.tracking.TrackPage;

class ActionBinder {
    private final Owner owner;
    private final PlayerAction action;

    private ImageView imageView;

    ActionBinder(PlayerAction action, Owner owner) {
        this.owner = owner;
        this.action = action;
    }

    void bind(final ImageView imageView) {
        this.imageView = imageView;

        imageView.setImageDrawable(action.getDrawable());

        action.setCallback(new PlayerAction.Callback() {
            @Override
            public void onDrawableChanged(Drawable drawable) {
                imageView.setImageDrawable(drawable);
            }

            @Override
            public void onLabelChanged(String label) {
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Self-contained actions act on their own with the view's context, the owner's
                // content and page, a null third argument and the "player" tag; any other action
                // goes to the owner's click listener.
                if (action instanceof SelfContainedAction) {
                    SelfContainedAction selfContainedAction = (SelfContainedAction) action;
                    selfContainedAction.performAction(ContextUtils.getContext(v), owner.getOverlay(), null, owner.getPage(), "player");
                } else {
                    owner.getActionListener().onActionClicked(action);
                }
            }
        });
    }

    /**
     * Detaches the callback so drawable changes no longer reach the released view; the null check
     * makes a second call, or a call without bind, harmless.
     */
    void unbind() {
        action.setCallback(null);

        if (imageView != null) {
            imageView.setOnClickListener(null);
            imageView = null;
        }
    }

    public void updateOverlay(PlayerOverlay overlay) {
        // A null overlay leaves the action's state unchanged.
        if (overlay == null) {
            return;
        }
        if (this.action instanceof SelfContainedAction) {
            ((SelfContainedAction) action).updateState(overlay);
        }
    }

    public void setActivated(boolean activated) {
        if (action instanceof Toggleable) {
            ((Toggleable) action).setToggled(activated);
        }
    }

    interface Owner {
        OnActionClickedListener getActionListener();

        VideoContent getOverlay();

        TrackPage getPage();
    }
}
