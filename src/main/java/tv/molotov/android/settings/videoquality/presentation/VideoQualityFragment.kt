/*
 * Shows the video quality screen as Compose content inside the app theme, built from the view
 * model's uim state. The back callback passed to the screen forwards to the activity's back
 * handling. The view model is refreshed on every onStart, so returning to this fragment reloads
 * the state.
 */
package tv.molotov.android.settings.videoquality.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import tv.molotov.androidcore.AppInfos
import tv.molotov.designSystem.compose.theme.MolotovTheme
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class VideoQualityFragment : Fragment() {

	// The fragment serves both as view model store owner and as saved state registry owner
	private val viewModel: VideoQualityViewModel by viewModel()

	private val appInfos: AppInfos by inject()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return ComposeView(requireContext()).apply {
			setContent {
				MolotovTheme(appInfos) {
					// collectAsState recomposes on each new uim value; while the value is null,
					// nothing is drawn inside the theme.
					viewModel.uim.collectAsState().value?.let {
						VideoQualityScreen(it) {
							activity?.onBackPressed()
						}
					}
				}
			}
		}
	}

	override fun onStart() {
		super.onStart()

		viewModel.refresh()
	}
}
