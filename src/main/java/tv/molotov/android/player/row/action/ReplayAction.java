/*
 * Replay action with id 22, reusing the start-over icon with a replay label from string resources.
 */
package tv.molotov.android.player.row.action;

import android.content.Context;

import unnamed.R;

public class ReplayAction extends PlayerAction {
    public ReplayAction(Context context) {
        super(22, loadDrawable(context, R.drawable.ic_start_over), context.getString(R.string.player_action_replay));
    }
}
