package tv.molotov.android.utils

import android.content.Context
import unnamed.TooltipPopup
import unnamed.trackTooltipEvent

/**
 * The player's one-time tooltips: each key is shown until it has been displayed or dismissed once
 * (kept in the app's preferences), and its dismissals are tracked.
 */
object TooltipsUtils {
    private const val PREFERENCES = "player_tooltips"

    private fun preferences(context: Context) = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    fun shouldDisplay(context: Context, key: String): Boolean {
        val prefs = preferences(context)
        return !prefs.getBoolean("${key}_displayed", false) && !prefs.getBoolean("${key}_dismissed", false)
    }

    fun setDisplayed(context: Context, key: String) {
        preferences(context).edit().putBoolean("${key}_displayed", true).apply()
    }

    fun setDismissed(context: Context, key: String) {
        preferences(context).edit().putBoolean("${key}_dismissed", true).apply()
    }

    /** The tooltip's own tracking attributes: its name. */
    fun getTrackingExtra(popup: TooltipPopup?): Map<String, String> =
        popup?.getTrackingName()?.let { mapOf("tooltip_name" to it) } ?: emptyMap()

    /** A tooltip still on screen that goes away for [reason] is tracked as dismissed; nothing else is. */
    fun trackDismissed(popup: TooltipPopup?, reason: String, args: Map<String, String>) {
        if (!TooltipPopup.isShowing(popup)) return
        trackTooltipEvent(args, popup?.getTrackingName(), "tooltip_dismissed", getTrackingExtra(popup) + ("reason" to reason))
    }
}
