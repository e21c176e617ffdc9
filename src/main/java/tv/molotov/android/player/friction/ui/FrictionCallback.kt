/*
 * Callback for a start-over seek request from a possibly null view.
 */
package tv.molotov.android.player.friction.ui

import android.view.View

interface FrictionCallback {

    fun onSeekStartOver(view: View?)

}
