/*
 * Hosts the environment settings fragment in its container and sets up the toolbar through
 * ToolbarHelper once the fragment transaction is committed.
 */
package tv.molotov.android.environment.presentation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import unnamed.R
import unnamed.ToolbarHelper

class EnvironmentSettingsActivity : AppCompatActivity(R.layout.activity) {

    private val fragment: EnvironmentSettingsFragment by lazy { EnvironmentSettingsFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would duplicate it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, fragment).commit()
        }

        ToolbarHelper.setup(activity = this, toolbarId = R.id.toolbar)
    }
}
