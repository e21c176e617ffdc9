package tv.molotov.android.player.row.action;

import android.content.Context;
import android.view.KeyEvent;

import tv.molotov.model.action.ActionRef;

import unnamed.ButtonIconRes;
import unnamed.LikeLabelResolver;

public class SkipPreviousAction extends PlayerAction {
    public SkipPreviousAction(Context context) {
        // Uses the same restart icon as the replay and start-over actions. The media previous key
        // triggers it.
        super(6, loadDrawable(context, ButtonIconRes.restart), LikeLabelResolver.getLabel(ActionRef.SKIP_PREVIOUS));
        addKeyCode(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }
}
