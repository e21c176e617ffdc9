/*
 * Fast-forward action with id 5, a forward icon and a label from LikeLabelResolver. Adding the
 * media fast-forward key code makes the leanback action respond to that key.
 */
package tv.molotov.android.player.row.action;

import android.content.Context;
import android.view.KeyEvent;

import tv.molotov.model.action.ActionRef;

import unnamed.LikeLabelResolver;
import unnamed.R;

public class FastForwardAction extends PlayerAction {
    public FastForwardAction(Context context) {
        super(5, loadDrawable(context, R.drawable.ic_cast_forward), LikeLabelResolver.getLabel(ActionRef.FAST_FORWARD));
        addKeyCode(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
    }
}
