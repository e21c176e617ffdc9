/*
 * Picture-in-picture action with id 130 and its icon, labelled with the literal "pip" rather than
 * a string resource.
 */
package tv.molotov.android.player.row.action;

import android.content.Context;

import unnamed.R;

public class PipAction extends PlayerAction {
    public PipAction(Context context) {
        super(130, loadDrawable(context, R.drawable.ic_player_pip), "pip");
    }
}
