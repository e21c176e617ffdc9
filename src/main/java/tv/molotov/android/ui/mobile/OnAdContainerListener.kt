/*
 * Callback that receives a FrameLayout container and a list of Tile objects when an ad container
 * is displayed.
 */
package tv.molotov.android.ui.mobile

import android.widget.FrameLayout
import tv.molotov.model.business.Tile

interface OnAdContainerListener {
    fun onAdContainerDisplay(container: FrameLayout, tiles: List<Tile>)
}
