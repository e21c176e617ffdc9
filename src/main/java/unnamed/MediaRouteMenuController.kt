package unnamed

import android.app.Activity
import android.os.Handler
import android.view.MenuItem

class MediaRouteMenuController {

    private var tooltip: Tooltip? = null

    fun updateTooltip(activity: Activity, mediaRouteMenuItem: MenuItem?) {
        // Any earlier tooltip is removed first, even when the item is now hidden or null.
        tooltip?.remove()

        if (mediaRouteMenuItem?.isVisible == true) {
            val handler = Handler()
            // Posted to the calling thread's looper, so the tooltip is shown on a later pass, not
            // inside this call.
            handler.post {
                showTooltip(activity, mediaRouteMenuItem)
            }
        }
    }

    private fun showTooltip(activity: Activity, item: MenuItem) {
        tooltip = Tooltip
            .Builder(activity, item)
            .setText(activity.getString(R.string.cast_menu_tooltip))
            .setColor(R.color.blue_29a0ffff)
            .setAlwaysShown()
            .setOnDismiss { clearTooltip() }
            .build()
        tooltip?.show()
    }

    /**
     * Dismissing drops the reference, so a later updateTooltip has nothing left to remove.
     */
    private fun clearTooltip() {
        tooltip = null
    }

}
