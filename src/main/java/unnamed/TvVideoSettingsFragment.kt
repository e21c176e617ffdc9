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

/**
 * Leanback settings screen built in code: one category holding three or four switches.
 */
class TvVideoSettingsFragment : LeanbackPreferenceFragment() {

    private fun addCategorySwitch(manager: PreferenceManager, parentPref: PreferenceCategory) {
        SwitchPreference(manager.context).apply {
            key = getString(StringResIds.categorySwitchKey)
            setTitle(StringResIds.categorySwitchTitle)
            setSummary(StringResIds.categorySwitchSummary)
            parentPref.addPreference(this)
        }
    }

    private fun addGroupSwitch(manager: PreferenceManager, parentPref: PreferenceGroup) {
        SwitchPreference(manager.context).apply {
            key = getString(StringResIds.groupSwitchKey)
            setTitle(StringResIds.groupSwitchTitle)
            setSummary(StringResIds.groupSwitchSummary)
            parentPref.addPreference(this)
        }
    }

    private fun addGroupSwitchAlt(manager: PreferenceManager, parentPref: PreferenceGroup) {
        SwitchPreference(manager.context).apply {
            key = getString(StringResIds.groupSwitchAltKey)
            setTitle(StringResIds.groupSwitchAltTitle)
            setSummary(StringResIds.groupSwitchAltSummary)
            parentPref.addPreference(this)
        }
    }

    /**
     * Adds nothing unless the build flag is set; the category then holds only three switches.
     */
    private fun addConditionalSwitch(manager: PreferenceManager, parentPref: PreferenceCategory) {
        if (FeatureFlags.optionalVideoSettingEnabled) {
            SwitchPreference(manager.context).apply {
                key = getString(StringResIds.conditionalSwitchKey)
                setTitle(StringResIds.conditionalSwitchTitle)
                setSummary(StringResIds.conditionalSwitchSummary)
                parentPref.addPreference(this)
            }
        }
    }

    /**
     * The order of the add calls sets the display order: group alt, group, category, then the
     * optional conditional switch.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val manager = preferenceManager
        val screen = manager.createPreferenceScreen(manager.context)
        val category = PreferenceCategory(manager.context).apply {
            setTitle(StringResIds.settingsCategoryTitle)
        }
        // The category is attached first, so it has its preference manager when the switches are
        // added to it.
        screen.addPreference(category)

        addGroupSwitchAlt(manager, category)
        addGroupSwitch(manager, category)
        addCategorySwitch(manager, category)
        addConditionalSwitch(manager, category)

        // Assigned only after the whole tree is built.
        preferenceScreen = screen
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after the superclass has set up the view, so the color is applied to the finished
        // view.
        view.setBackgroundColor(ContextCompat.getColor(view.context, ColorResIds.settingsBackground))
    }
}
