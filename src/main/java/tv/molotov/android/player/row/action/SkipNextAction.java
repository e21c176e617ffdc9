/*
 * Skip-next action with id 7, its own icon and a LikeLabelResolver label, and it responds to the
 * media next key.
 */
package tv.molotov.android.player.row.action;

import android.content.Context;
import android.view.KeyEvent;

import tv.molotov.model.action.ActionRef;

import unnamed.LikeLabelResolver;
import unnamed.R;

public class SkipNextAction extends PlayerAction {
    public SkipNextAction(Context context) {
        super(7, loadDrawable(context, R.drawable.ic_action_skip_next), LikeLabelResolver.getLabel(ActionRef.SKIP_NEXT));
        addKeyCode(KeyEvent.KEYCODE_MEDIA_NEXT);
    }
}
