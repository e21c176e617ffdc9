/*
 * Skip-previous action with id 6, using the start-over icon and a LikeLabelResolver label, and it
 * responds to the media previous key.
 */
package tv.molotov.android.player.row.action;

import android.content.Context;
import android.view.KeyEvent;

import tv.molotov.model.action.ActionRef;

import unnamed.LikeLabelResolver;
import unnamed.R;

public class SkipPreviousAction extends PlayerAction {
    public SkipPreviousAction(Context context) {
        super(6, loadDrawable(context, R.drawable.ic_start_over), LikeLabelResolver.getLabel(ActionRef.SKIP_PREVIOUS));
        addKeyCode(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }
}
