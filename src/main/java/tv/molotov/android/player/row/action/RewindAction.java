package tv.molotov.android.player.row.action;

import android.content.Context;
import android.view.KeyEvent;

import tv.molotov.model.action.ActionRef;

import unnamed.ButtonIconRes;
import unnamed.LikeLabelResolver;

public class RewindAction extends PlayerAction {
    public RewindAction(Context context) {
        super(4, loadDrawable(context, ButtonIconRes.rewind), LikeLabelResolver.getLabel(ActionRef.REWIND));
        // The media rewind key also triggers this action.
        addKeyCode(KeyEvent.KEYCODE_MEDIA_REWIND);
    }
}
