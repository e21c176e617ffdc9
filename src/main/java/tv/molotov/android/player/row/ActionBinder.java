/*
 * Connects one PlayerAction to one ImageView. bind shows the action's icon, registers a callback
 * so later icon changes reach the view, resets the view to clickable and opaque, and installs
 * click and focus listeners. A click either runs a SelfContainedAction directly with the Owner's
 * overlay, or hands the view and action to the Owner's listener. Gaining focus reports the view
 * id. unbind detaches the callback and click listener.
 */
package tv.molotov.android.player.row;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import tv.molotov.android.player.row.action.NextEpisodeAction;
import tv.molotov.android.player.row.action.PlayerAction;
import tv.molotov.android.player.row.action.SelfContainedAction;
import tv.molotov.model.business.VideoContent;
import tv.molotov.model.player.PlayerOverlay;

import unnamed.ViewUtilsKt;

public class ActionBinder {
    private final Owner owner;
    private ImageView boundView;
    private final PlayerAction action;

    public ActionBinder(PlayerAction action, Owner owner) {
        this.owner = owner;
        this.action = action;
    }

    /**
     * With dimOnClick true, the view is disabled and set to half opacity before acting. Only bind
     * restores it, so it stays dimmed until rebound. Self-contained actions get the activity from
     * the clicked view, a null parent adapter and the type "player".
     */
    private void handleClick(Boolean dimOnClick, ImageView view, View it) {
        if (dimOnClick) {
            view.setClickable(false);
            view.setAlpha(0.5f);
        }
        if (action instanceof SelfContainedAction) {
            ((SelfContainedAction) action).performAction(ViewUtilsKt.getActivity(it), owner.getOverlay(), null, "player");
        } else {
            owner.getActionListener().onActionClicked(view, action);
        }
    }

    private void handleFocusChange(ImageView view, View it, boolean hasFocus) {
        if (hasFocus) {
            owner.getActionListener().onActionFocused(view.getId());
        }
    }

    void bind(@NonNull ImageView view, Boolean dimOnClick) {
        this.boundView = view;

        view.setImageDrawable(action.getIcon());
        this.action.setCallback(new PlayerAction.Callback() {
            @Override
            public void onDrawableChanged(Drawable d) {
                view.setImageDrawable(d);
            }

            @Override
            public void onLabelChanged(String s) {

            }
        });

        view.setClickable(true);
        view.setAlpha(1f);

        view.setOnClickListener(it -> handleClick(dimOnClick, view, it));
        // A focus listener already on the view is kept rather than replaced, and unbind does not
        // clear it.
        if (view.getOnFocusChangeListener() == null) {
            view.setOnFocusChangeListener((it, hasFocus) -> handleFocusChange(view, it, hasFocus));
        }
    }

    public void setActive(boolean active) {
        if (action instanceof NextEpisodeAction) {
            ((NextEpisodeAction) action).setActive(active);
        }
    }

    public void updateState2(PlayerOverlay overlay) {
        if (overlay != null && action instanceof SelfContainedAction) {
            ((SelfContainedAction) action).updateState(overlay);
        }
    }

    /**
     * The callback is cleared even if no view was bound, and a second call returns early because
     * boundView is already null.
     */
    void unbind() {
        action.setCallback(null);
        if (boundView == null) {
            return;
        }
        boundView.setOnClickListener(null);
        boundView = null;
    }

    public interface Owner {
        CustomOnActionClickedListener getActionListener();

        VideoContent getOverlay();
    }
}
