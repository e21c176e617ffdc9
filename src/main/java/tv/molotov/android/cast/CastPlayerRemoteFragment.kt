/*
 * Player fragment whose column count is read from the column_count integer resource on every
 * access.
 */
package tv.molotov.android.cast

import tv.molotov.android.mobile.ui.player.BasePlayerFragment
import tv.molotov.app.R

class CastPlayerRemoteFragment : BasePlayerFragment() {

    override val columnCount: Int
        get() = resources.getInteger(R.integer.column_count)
}
