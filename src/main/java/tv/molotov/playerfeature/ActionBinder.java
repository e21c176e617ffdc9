/*
 * Links one PlayerAction to an ImageView. bind shows the action's drawable, keeps the view in step
 * with drawable changes through the action's callback, and sends clicks either to the action
 * itself or to the Owner's listener. unbind detaches the callback and click listener, while
 * updateOverlay and setHighlighted pass state only to actions of the matching subtype.
 */
package tv.molotov.playerfeature;

import android.graphics.drawable.Drawable;
import androidx.leanback.widget.OnActionClickedListener;
import android.view.View;
import android.widget.ImageView;

import tv.molotov.android.ActionTv.PlayerAction;
import tv.molotov.android.ActionTv.SelfContainedAction;
import tv.molotov.android.ActionTv.ToggleAction;
import tv.molotov.android.utils.ContextUtils;
import tv.molotov.model.business.VideoContent;
import tv.molotov.model.player.PlayerOverlay;

/**
 * Binds a {@link PlayerAction} with an action icon.
 */
class ActionBinder {

    /**
     * Supplies what a click needs: the fallback listener, the content passed to self-contained
     * actions, and the tag passed along with it.
     */
    interface Owner {

        OnActionClickedListener getActionListener();

        VideoContent getOverlay();

        String getTag();
    }

    private final Owner owner;
    private final PlayerAction action;

    private ImageView icon;

    ActionBinder(PlayerAction action, Owner owner) {
        this.owner = owner;
        this.action = action;
    }

    void bind(final ImageView view) {
        // Kept so unbind can remove the click listener from the same view.
        icon = view;

        // Set icon drawable
        view.setImageDrawable(action.getDrawable());
        // Listen to the drawable
        action.setCallback(new PlayerAction.Callback() {
            @Override
            public void onLabelChanged(String label) {
            }

            @Override
            public void onDrawableChanged(Drawable drawable) {
                view.setImageDrawable(drawable);
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A SelfContainedAction runs itself with the hosting activity, the owner's content
                // and tag, and the string "player". Any other action is handed to the owner's
                // OnActionClickedListener.
                if (action instanceof SelfContainedAction) {
                    ((SelfContainedAction) action).performAction(ContextUtils.getActivity(v), owner.getOverlay(), null, owner.getTag(), "player");
                } else {
                    owner.getActionListener().onActionClicked(action);
                }
            }
        });
    }

    void unbind() {
        // The callback is cleared even if bind never ran. The null check guards only the view
        // cleanup, so a second unbind changes nothing further.
        action.setCallback((PlayerAction.Callback) null);
        if (icon == null) {
            return;
        }

        icon.setOnClickListener(null);
        icon = null;
    }

    public void updateOverlay(PlayerOverlay overlay) {
        // A null overlay is ignored, as are actions that are not SelfContainedAction.
        if (overlay != null && action instanceof SelfContainedAction) {
            ((SelfContainedAction) action).updateState(overlay);
        }
    }

    public void setHighlighted(boolean highlighted) {
        if (action instanceof ToggleAction) {
            ((ToggleAction) action).setHighlighted(highlighted);
        }
    }
}
