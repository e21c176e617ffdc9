/*
 * Stores the data source's shouldModifyPin flag as a SharedPreferences boolean, which reads false
 * until it is first set.
 */
package unnamed

import android.content.SharedPreferences

import androidx.compose.runtime.internal.StabilityInferred

import tv.molotov.android.parentalcontrol.core.data.datasource.ParentalControlLocalDataSource

@StabilityInferred(parameters = 0)
internal class ParentalControlPreferences(private val sharedPrefs: SharedPreferences) :
    ParentalControlLocalDataSource {

    override var shouldModifyPin: Boolean
        get() = sharedPrefs.getBoolean(PREF_KEY_SHOULD_MODIFY_PIN, false)
        set(value) {
            // apply() updates the in-memory value at once and writes it to disk asynchronously, so
            // a read right after the set sees the new value.
            sharedPrefs
                .edit()
                .putBoolean(PREF_KEY_SHOULD_MODIFY_PIN, value)
                .apply()
        }

    companion object {
        private const val PREF_KEY_SHOULD_MODIFY_PIN = "PREF_KEY_SHOULD_MODIFY_PIN"
    }
}
