package tv.molotov.android.player.row.action;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

import tv.molotov.model.action.ActionRef;

import unnamed.LikeLabelResolver;
import unnamed.R;

/**
 * The controls row's play/pause action (id 3, the overlay's toggle): shows "play" while paused and
 * "pause" while playing.
 */
public class NextEpisodeAction extends ToggleAction {
    public NextEpisodeAction(Context context) {
        super(3);
        setDrawables(new Drawable[]{loadDrawable(context, R.drawable.ic_action_play), loadDrawable(context, R.drawable.ic_action_pause)});
        setLabels(new String[]{LikeLabelResolver.getLabel(ActionRef.PLAY), LikeLabelResolver.getLabel(ActionRef.PAUSE)});
        addKeyCode(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
    }

    public void setActive(boolean playing) {
        setIndex(playing ? 1 : 0);
    }
}
