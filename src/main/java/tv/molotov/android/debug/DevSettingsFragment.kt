/*
 * Shows development settings. It binds a UI model holding the current environment label and a
 * click handler to the data-bound layout. It also embeds the feature flags preference screen as a
 * child fragment and sets up the toolbar. Navigator and AppInfos are fetched from Koin on first
 * use. Clicking the environment opens EnvironmentSettingsActivity on TV devices and otherwise goes
 * through the navigator.
 */
package tv.molotov.android.debug

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import org.koin.android.ext.android.getKoin
import tv.molotov.android.debug.databinding.FragmentSettingsDevBinding
import tv.molotov.android.environment.presentation.EnvironmentSettingsActivity
import tv.molotov.androidcore.AppInfos
import tv.molotov.androidcore.binding.FragmentViewBinder
import tv.molotov.androidcore.device.isTvDevice
import tv.molotov.navigation.Navigator
import unnamed.FeatureFlagsPreferenceFragment
import unnamed.R
import unnamed.Unspecified
import unnamed.viewBinding

/**
 * Contains settings options for development.
 * Shows the current environment, which can be changed, and hosts the feature flags settings.
 */
class DevSettingsFragment : Fragment(R.layout.fragment_settings_dev) {
    /**
     * FragmentViewBinder creates the binding from the fragment's view, so it is only usable from
     * onViewCreated onward.
     */
    private val binding: FragmentSettingsDevBinding by viewBinding(
        FragmentViewBinder(FragmentSettingsDevBinding::class.java)::bind
    )
    /**
     * A synchronized lazy runs the Koin lookup, with no qualifier or parameters, at most once.
     */
    private val navigator: Navigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(Navigator::class, null, null)
    }
    private val appInfos: AppInfos by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(AppInfos::class, null, null)
    }

    /**
     * Holds what the layout binds to: the environment label and the callback for clicks on the
     * environment.
     */
    data class DevSettingsUiModel(
        val currentEnvironment: String,
        val onEnvironmentClick: () -> Unit,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // The binding follows the view's lifecycle rather than the fragment instance's.
            lifecycleOwner = viewLifecycleOwner

            // The environment's name is inserted into the current_environment string.
            val currentEnvironment = getString(
                R.string.current_environment,
                appInfos.environment.envName
            )

            // onEnvironmentClick is passed as a function reference, so the layout calls back into
            // this fragment.
            settings = DevSettingsUiModel(
                currentEnvironment = currentEnvironment,
                onEnvironmentClick = ::onEnvironmentClick,
            )

            // Checking the container first keeps a child fragment restored after recreation from
            // being added a second time.
            if (childFragmentManager.findFragmentById(R.id.feature_flags_container) == null) {
                childFragmentManager
                    .beginTransaction()
                    .add(
                        R.id.feature_flags_container,
                        FeatureFlagsPreferenceFragment()
                    ).commit()
            }

            setupToolbar()
        }
    }

    private fun setupToolbar() {
        // The toolbar is nullable in the binding, so this setup is skipped when the layout has
        // none.
        binding.toolbar?.apply {
            title = getString(R.string.dev_settings_title)
            navigationIcon = ContextCompat.getDrawable(context, R.drawable.ic_back)
            setNavigationOnClickListener {
                findNavController().navigateUp()
            }
        }
    }

    private fun onEnvironmentClick() {
        // On TV the settings activity is launched directly, and startActivity is skipped if the
        // fragment has no context.
        if (isTvDevice(context)) {
            context?.startActivity(Intent(context, EnvironmentSettingsActivity::class.java))
        } else {
            // Other devices hand the Unspecified action to the navigator.
            navigator.handle(Unspecified)
        }
    }
}
