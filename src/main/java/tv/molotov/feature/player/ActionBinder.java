/*
 * Connects one player action to an ImageView. The view shows the action's drawable and follows its
 * changes, and a click either runs the action itself or forwards it to the owner's listener. bind
 * and unbind must be paired, since the action keeps the callback until unbind clears it. Overlay
 * updates and highlighting reach only actions of the matching types.
 */
package tv.molotov.feature.player;

import android.graphics.drawable.Drawable;
import androidx.leanback.widget.OnActionClickedListener;
import android.view.View;
import android.widget.ImageView;

import tv.molotov.android.action.tv.HighlightableAction;
import tv.molotov.android.action.tv.PlayerAction;
import tv.molotov.android.action.tv.SelfContainedAction;
import tv.molotov.android.utils.ViewUtils;
import tv.molotov.model.business.VideoContent;
import tv.molotov.model.player.PlayerOverlay;

/**
 * Binder for player actions.
 */
class ActionBinder {

    private final PlayerAction action;
    private final Owner owner;

    /**
     * Bound view, null before bind and after unbind.
     */
    private ImageView imageView;

    ActionBinder(PlayerAction action, Owner owner) {
        this.owner = owner;
        this.action = action;
    }

    /**
     * Bind to the given view.
     *
     * @param imageView The {@link ImageView} to bind the action to.
     */
    void bind(ImageView imageView) {
        this.imageView = imageView;

        imageView.setImageDrawable(action.getDrawable());
        // Replaces any earlier callback on the action. Only drawable changes are mirrored; label
        // changes are ignored.
        action.setCallback(new PlayerAction.Callback() {
            @Override
            public void onLabelChanged(String label) {
            }

            @Override
            public void onDrawableChanged(Drawable icon) {
                imageView.setImageDrawable(icon);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Self-contained actions run themselves with the hosting activity, the owner's
                // current content and the source "player". Other actions go to the owner's
                // OnActionClickedListener.
                if (action instanceof SelfContainedAction) {
                    ((SelfContainedAction) action).performAction(
                            ViewUtils.getActivity(v), owner.getOverlay(), null, "player");

                } else {
                    owner.getActionListener().onActionClicked(action);
                }
            }
        });
    }

    /**
     * Cancel the current bind. The action no longer observes state changes.
     */
    void unbind() {
        // The callback is cleared even when no view was bound, so unbind may be called before
        // bind.
        action.setCallback(null);

        if (imageView == null) {
            return;
        }

        imageView.setOnClickListener(null);
        imageView = null;
    }

    public void updateOverlay(PlayerOverlay playerOverlay) {
        // A null overlay is ignored, as are actions that are not SelfContainedAction.
        if (playerOverlay != null && action instanceof SelfContainedAction) {
            ((SelfContainedAction) action).updateState(playerOverlay);
        }
    }

    public void setHighlighted(boolean highlighted) {
        // No effect for actions that are not HighlightableAction.
        if (action instanceof HighlightableAction) {
            ((HighlightableAction) action).setHighlighted(highlighted);
        }
    }

    /**
     * Holds required owner informations.
     */
    interface Owner {

        /**
         * @return The current content.
         */
        VideoContent getOverlay();

        /**
         * @return An action listener that reacts to an item click.
         */
        OnActionClickedListener getActionListener();

        /**
         * @return The owner tag.
         */
        String getTag();
    }
}
