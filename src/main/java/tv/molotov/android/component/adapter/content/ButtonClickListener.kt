/*
 * Click handler for one tile button. It resolves the tile's actions for that button and runs them
 * with the activity, tile and tag. The button's metadata is tracked only when handle reports true.
 */
package tv.molotov.android.component.adapter.content

import android.app.Activity
import android.view.View
import tv.molotov.android.tracking.Tracker
import tv.molotov.model.business.Tile
import tv.molotov.model.getOnClickActions
import tv.molotov.model.handle

internal class ButtonClickListener(private val button: Tile, private val activity: Activity, private val gaugeView: BookmarkGaugeView, private val tile: Tile, private val tag: String) : View.OnClickListener {
    override fun onClick(v: View) {
        val actions = tile.interaction?.let { interaction -> getOnClickActions(interaction, button) }
        if (actions.handle(activity, tile, tag)) {
            Tracker.track(button.metadata)
        }
    }
}
