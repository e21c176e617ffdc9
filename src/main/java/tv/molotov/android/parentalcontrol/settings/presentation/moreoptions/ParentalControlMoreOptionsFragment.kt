/*
 * Shows the parental control screen inside a ComposeView, wrapped in ProvideAppInfos with the
 * Koin-injected AppInfos. It collects the settings view model's UI flow and draws the screen only
 * while that flow holds a non-null value. Back presses go to the host activity.
 */
package tv.molotov.android.parentalcontrol.settings.presentation.moreoptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import tv.molotov.android.parentalcontrol.settings.ParentalControlSettingsViewModel
import tv.molotov.androidcore.AppInfos

public class ParentalControlMoreOptionsFragment : Fragment() {

  private val appInfos: AppInfos by inject()
  /**
   * sharedViewModel scopes this to the host activity, so the fragment reads the same settings
   * state as that activity's other fragments.
   */
  private val settingsViewModel: ParentalControlSettingsViewModel by sharedViewModel()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return ComposeView(requireContext()).apply {
      setContent {
        ProvideAppInfos(appInfos) {
          // The collected state starts as null, so nothing is drawn until the flow first emits.
          settingsViewModel.uiParentalControlFlow
            .collectAsState(initial = null)
            .value
            ?.let { uiParentalControl ->
              ParentalControlScreen(
                appInfos = appInfos,
                onBackPress = { requireActivity().onBackPressed() },
                uiParentalControl = uiParentalControl,
              )
            }
        }
      }
    }
  }
}
