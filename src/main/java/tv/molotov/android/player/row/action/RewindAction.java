/*
 * Rewind action with id 4, a rewind icon and a LikeLabelResolver label, and it responds to the
 * media rewind key.
 */
package tv.molotov.android.player.row.action;

import android.content.Context;
import android.view.KeyEvent;

import tv.molotov.model.action.ActionRef;

import unnamed.LikeLabelResolver;
import unnamed.R;

public class RewindAction extends PlayerAction {
    public RewindAction(Context context) {
        super(4, loadDrawable(context, R.drawable.ic_cast_rewind), LikeLabelResolver.getLabel(ActionRef.REWIND));
        addKeyCode(KeyEvent.KEYCODE_MEDIA_REWIND);
    }
}
