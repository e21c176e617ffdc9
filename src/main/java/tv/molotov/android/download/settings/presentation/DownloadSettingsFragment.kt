/*
 * Hosts the download settings screen in a fragment whose view is a ComposeView. It resolves
 * AppInfos and DownloadSettingsViewModel from Koin, wraps the content in the themed scaffold and
 * draws DownloadSettingsScreen from each value the view model's uim stream emits. Back clicks go
 * to the host activity's back handling.
 */
package tv.molotov.android.download.settings.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.get
import tv.molotov.androidcore.AppInfos
import tv.molotov.designSystem.compose.theme.MolotovTheme as SettingsScaffold

class DownloadSettingsFragment : Fragment() {

    private val appInfos by lazy {
        get<AppInfos>()
    }

    /**
     * Lazy, so Koin is asked once per fragment, on the first read during composition.
     */
    private val viewModel by lazy {
        get<DownloadSettingsViewModel>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return ComposeView(requireContext()).apply {
            setContent {
                SettingsScaffold(appInfos = appInfos) {
                    // initial = null renders nothing inside the scaffold until uim emits its
                    // first value.
                    viewModel.uim.collectAsState(initial = null).value?.let { uiModel ->
                        DownloadSettingsScreen(
                            uim = uiModel,
                            onBackClick = { activity?.onBackPressed() }
                        )
                    }
                }
            }
        }
    }
}
