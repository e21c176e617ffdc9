/*
 * Builds a TV video-settings screen in code: one titled category holding up to four switch
 * preferences, each keyed by a string resource. It also tints the view's background.
 * onCreatePreferences creates the screen, attaches the category, adds the switches and only then
 * sets preferenceScreen.
 */
package unnamed

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.leanback.preference.LeanbackPreferenceFragment
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreference

class TvVideoSettingsFragment : LeanbackPreferenceFragment() {

    /**
     * Each add helper builds one switch with its own key and title and attaches it to the given
     * parent. The three unconditional switches share one summary.
     */
    private fun addCategorySwitch(manager: PreferenceManager, parentPref: PreferenceCategory) {
        SwitchPreference(manager.context).apply {
            key = getString(R.string.pref_tv_switch_category)
            setTitle(R.string.tv_settings_category_switch_label)
            setSummary(R.string.tv_settings_switch_summary)
            parentPref.addPreference(this)
        }
    }

    private fun addGroupSwitch(manager: PreferenceManager, parentPref: PreferenceGroup) {
        SwitchPreference(manager.context).apply {
            key = getString(R.string.pref_video_switch_second)
            setTitle(R.string.second_video_switch_label)
            setSummary(R.string.tv_settings_switch_summary)
            parentPref.addPreference(this)
        }
    }

    private fun addGroupSwitchAlt(manager: PreferenceManager, parentPref: PreferenceGroup) {
        SwitchPreference(manager.context).apply {
            key = getString(R.string.pref_video_switch_first)
            setTitle(R.string.first_video_switch_label)
            setSummary(R.string.tv_settings_switch_summary)
            parentPref.addPreference(this)
        }
    }

    private fun addConditionalSwitch(manager: PreferenceManager, parentPref: PreferenceCategory) {
        // With the flag off no switch is created, so the category shows only three entries.
        if (FeatureFlags.optionalVideoSettingEnabled) {
            SwitchPreference(manager.context).apply {
                key = getString(R.string.pref_video_switch_optional)
                setTitle(R.string.optional_video_switch_label)
                setSummary(R.string.optional_video_section_extra_text)
                parentPref.addPreference(this)
            }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val manager = preferenceManager
        // Built on the fragment's preference manager, so each switch keeps its state in that
        // manager's preferences under its key.
        val screen = manager.createPreferenceScreen(manager.context)
        val category = PreferenceCategory(manager.context).apply {
            setTitle(R.string.video_settings_title)
        }
        // Attached before any switch is added, so each switch joins a category that is already in
        // the screen's hierarchy.
        screen.addPreference(category)

        // Call order sets display order: the first switch, then the second, then the category
        // switch, then the optional one.
        addGroupSwitchAlt(manager, category)
        addGroupSwitch(manager, category)
        addCategorySwitch(manager, category)
        addConditionalSwitch(manager, category)

        preferenceScreen = screen
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fills the root view with the settings background color once the view exists.
        view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.tv_settings_background))
    }
}
