/*
 * Start-over action with id 20, the start-over icon and a LikeLabelResolver label, with no key
 * code registered.
 */
package tv.molotov.android.player.row.action;

import android.content.Context;

import tv.molotov.model.action.ActionRef;

import unnamed.LikeLabelResolver;
import unnamed.R;

public class StartOverAction extends PlayerAction {
    public StartOverAction(Context context) {
        super(20, loadDrawable(context, R.drawable.ic_start_over), LikeLabelResolver.getLabel(ActionRef.START_OVER));
    }
}
