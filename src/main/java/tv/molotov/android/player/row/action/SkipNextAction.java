package tv.molotov.android.player.row.action;

import android.content.Context;
import android.view.KeyEvent;

import tv.molotov.model.action.ActionRef;

import unnamed.ButtonIconRes;
import unnamed.LikeLabelResolver;

public class SkipNextAction extends PlayerAction {
    public SkipNextAction(Context context) {
        super(7, loadDrawable(context, ButtonIconRes.skipNext), LikeLabelResolver.getLabel(ActionRef.SKIP_NEXT));
        // The media next key also triggers this action.
        addKeyCode(KeyEvent.KEYCODE_MEDIA_NEXT);
    }
}
