/*
 * Hosts DevSettingsFragment in the activity layout's fragment_container.
 */
package tv.molotov.android.debug

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import unnamed.R

/**
 * Activity to access dev settings.
 */
class DevSettingsActivity : AppCompatActivity(R.layout.activity_dev_settings) {

    private val fragment by lazy { DevSettingsFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation, the fragment manager restores the existing fragment, so adding it
        // again would create a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commit()
        }
    }
}
