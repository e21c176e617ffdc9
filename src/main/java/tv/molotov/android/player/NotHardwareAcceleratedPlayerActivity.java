/*
 * Declares a player activity whose behaviour is exactly that of PlayerTvActivity, adding no code
 * of its own.
 */
package tv.molotov.android.player;

import tv.molotov.android.player.owner.PlayerTvActivity;

public class NotHardwareAcceleratedPlayerActivity extends PlayerTvActivity {
}
