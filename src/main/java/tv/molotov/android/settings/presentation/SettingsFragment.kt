/*
 * Hosts the settings screen by inflating fragment_settings through the Fragment constructor;
 * onViewCreated only calls the base class.
 */
package tv.molotov.android.settings.presentation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import unnamed.R

class SettingsFragment : Fragment(R.layout.fragment_settings) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
