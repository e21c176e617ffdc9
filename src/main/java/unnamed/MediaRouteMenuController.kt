/*
 * Shows a tooltip under the media route menu item. updateTooltip dismisses any current tooltip
 * and, when the item is visible, posts showTooltip to run later on the handler's looper.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.view.MenuItem
import tv.molotov.designSystem.tooltip.Tooltip

class MediaRouteMenuController {

    private var tooltip: Tooltip? = null

    fun updateTooltip(activity: Activity, mediaRouteMenuItem: MenuItem?) {
        tooltip?.dismiss()

        if (mediaRouteMenuItem?.isVisible == true) {
            // Handler() binds to the current thread's looper, so showTooltip runs as a later
            // message rather than inside this call.
            val handler = Handler()
            handler.post {
                showTooltip(activity, mediaRouteMenuItem)
            }
        }
    }

    private fun showTooltip(activity: Activity, item: MenuItem) {
        // The cast button is the item's action view; the tooltip stays until it is removed.
        val anchor = item.actionView ?: return
        tooltip = Tooltip
            .Builder(activity)
            .anchor(anchor, 0, 0, true)
            .text(activity.getString(R.string.cast_menu_tooltip))
            .build()
            .onDismiss { clearTooltip() }
        tooltip?.show(anchor, Tooltip.Gravity.BOTTOM)
    }

    private fun clearTooltip() {
        tooltip = null
    }

}
