/*
 * Stores database version 9 in preferences and calls back when the previously stored version was
 * lower.
 */
package unnamed

import android.content.Context
import tv.molotov.android.toolbox.OnBdUpgradedCallback

object DbUpgradeHelper {

    private fun setDbVersion(context: Context) {
        context.editPreferences()?.putInt("db_version", 9)?.apply()
    }

    fun checkDbUpgrade(context: Context, callback: OnBdUpgradedCallback) {
        val previousDbVersion = context.getIntPreference("db_version")
        // Stored before the check, so later calls read 9 and do not call back again.
        setDbVersion(context)
        when {
            previousDbVersion < 9 -> callback.onDbUpgraded()
        }
    }
}
