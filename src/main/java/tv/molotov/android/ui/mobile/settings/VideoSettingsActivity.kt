/*
 * Shows a video settings screen with three on/off switches, each stored as a boolean in the
 * injected SharedPreferences under a key read from a string resource. onCreate inflates the layout
 * and sets up the toolbar. For each switch it then loads the stored value and attaches a listener
 * that writes every toggle straight back. One feature flag sets the shared visibility of the third
 * switch and two related sections.
 */
package tv.molotov.android.ui.mobile.settings

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.internal.StabilityInferred
import org.koin.android.ext.android.inject
import unnamed.ActivityInjector
import unnamed.FeatureFlags
import unnamed.R
import unnamed.ResourceIds
import tv.molotov.android.utils.ToolbarUtils

@StabilityInferred(parameters = 0)
class VideoSettingsActivity : AppCompatActivity() {

    /**
     * Koin resolves this lazily, on the first readPreference call in onCreate.
     */
    private val preferences: SharedPreferences by inject()

    private fun onFirstSwitchChanged(button: CompoundButton?, isChecked: Boolean) {
        savePreference(R.string.pref_video_switch_first, isChecked)
    }

    private fun onSecondSwitchChanged(button: CompoundButton?, isChecked: Boolean) {
        savePreference(R.string.pref_video_switch_second, isChecked)
    }

    private fun onThirdSwitchChanged(button: CompoundButton?, isChecked: Boolean) {
        savePreference(R.string.pref_video_switch_optional, isChecked)
    }

    /**
     * The key is the resource's string value rather than the resource id, so saving and reading
     * here use the same key.
     */
    private fun savePreference(name: Int, value: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean(getString(name), value)
        // commit() writes to storage synchronously on the calling thread before returning.
        editor.commit()
    }

    private fun readPreference(name: Int): Boolean {
        // A missing key reads as false, so each switch starts off until the user first toggles it.
        return preferences.getBoolean(getString(name), false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_settings)
        
        ActivityInjector.inject(this)

        
        val toolbar = findViewById<Toolbar?>(ResourceIds.toolbar)
        // If the layout has no toolbar, the title and action bar setup are skipped entirely.
        if (toolbar != null) {
            toolbar.title = getString(R.string.video_settings_title)
            setSupportActionBar(toolbar)
            ToolbarUtils.setup(this, toolbar)
            supportActionBar?.setDisplayShowTitleEnabled(true)
        }

        
        val switch1 = findViewById<SwitchCompat?>(ResourceIds.firstVideoSwitch)
        if (switch1 != null) {
            // The stored value is applied before the listener is attached, so restoring it does
            // not trigger a save.
            switch1.isChecked = readPreference(R.string.pref_video_switch_first)
            switch1.setOnCheckedChangeListener { button, isChecked -> onFirstSwitchChanged(button, isChecked) }
        }

        
        val switch2 = findViewById<SwitchCompat?>(ResourceIds.secondVideoSwitch)
        if (switch2 != null) {
            switch2.isChecked = readPreference(R.string.pref_video_switch_second)
            switch2.setOnCheckedChangeListener { button, isChecked -> onSecondSwitchChanged(button, isChecked) }
        }

        // The optional switch and its sections are only shown when the flag is on
        val visibility = if (FeatureFlags.optionalVideoSettingEnabled) View.VISIBLE else View.GONE
        
        
        val switch3 = findViewById<SwitchCompat?>(ResourceIds.optionalVideoSwitch)
        if (switch3 != null) {
            // When the flag is off the switch is GONE, but its stored value is still loaded and
            // its listener still attached.
            switch3.visibility = visibility
            switch3.isChecked = readPreference(R.string.pref_video_switch_optional)
            switch3.setOnCheckedChangeListener { button, isChecked -> onThirdSwitchChanged(button, isChecked) }
        }

        // Both sections use the same flag-derived visibility as the third switch, so they appear
        // or disappear together.
        val section1 = findViewById<View?>(ResourceIds.optionalVideoSection)
        if (section1 != null) {
            section1.visibility = visibility
        }

        val section2 = findViewById<View?>(ResourceIds.optionalVideoSectionExtra)
        if (section2 != null) {
            section2.visibility = visibility
        }
    }
}
