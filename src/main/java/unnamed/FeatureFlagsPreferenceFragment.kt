/*
 * Builds a debug settings screen in code rather than from XML, with one switch per
 * FeatureFlagEntity value and one per FeatureSupportedEntity value, each group under its own
 * category. Each switch is keyed by its entry's key, so the preference manager stores its on/off
 * state under that key. Until the user toggles a switch, it shows the entry's defaultValue.
 */
package unnamed

import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import tv.molotov.core.feature.domain.model.FeatureFlagEntity
import tv.molotov.network.phoenix.util.feature.domain.model.FeatureSupportedEntity

class FeatureFlagsPreferenceFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(
        savedInstanceState: Bundle?,
        rootKey: String?
    ) {
        preferenceScreen = preferenceManager.createPreferenceScreen(requireContext())
        val typedValue = TypedValue()
        // Looks up the theme's preferenceTheme so the preferences built here get that styling. If
        // the attribute does not resolve, resourceId stays 0.
        context?.theme?.resolveAttribute(R.attr.preferenceTheme, typedValue, true)
        val styledContext = ContextThemeWrapper(context, typedValue.resourceId)
        val category = PreferenceCategory(styledContext).apply {
            title = "Feature flag debug settings"
        }
        // The category joins the screen before any switches are added, so it already has the
        // preference manager that it passes on to each child.
        preferenceScreen.addPreference(category)
        FeatureFlagEntity.values().forEach {
            val preference = SwitchPreference(styledContext)
            preference.key = it.key
            preference.title = it.description
            preference.setDefaultValue(it.defaultValue)
            category.addPreference(preference)
        }
        val viewableCategory = PreferenceCategory(styledContext).apply {
            title = "Backend feature supported in molotov agent"
        }
        preferenceScreen.addPreference(viewableCategory)
        FeatureSupportedEntity.values().forEach {
            val preference = SwitchPreference(styledContext)
            preference.key = it.key
            preference.title = it.description
            preference.setDefaultValue(it.defaultValue)
            viewableCategory.addPreference(preference)
        }
    }
}
