package tv.molotov.android.player.row.action;

import android.content.Context;

import unnamed.AppStrings;
import unnamed.ButtonIconRes;

public class ReplayAction extends PlayerAction {
    public ReplayAction(Context context) {
        // Label comes from a string resource. Id 22 is distinct from every other action id here.
        super(22, loadDrawable(context, ButtonIconRes.restart), context.getString(AppStrings.replay));
    }
}
