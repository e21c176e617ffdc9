/*
 * Holds reusable composable lambdas for the download settings screen: a check icon tinted with the
 * theme's primary colour, and two previews of DownloadSettingsScreen built from mock settings with
 * an empty back action.
 */
package tv.molotov.android.download.settings.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import tv.molotov.android.R

object ComposableSingletonsDownloadSettingsScreenKt {

    /**
     * The AnimatedVisibilityScope receiver means this lambda can only be the content of an
     * AnimatedVisibility block, so the check appears and disappears with its animation.
     */
    @JvmField
    val checkIconLambda: @Composable() (AnimatedVisibilityScope.() -> Unit) = {
        Icon(
            Icons.Rounded.Check,
            contentDescription = stringResource(R.string.download_settings_check_description),
            tint = MaterialTheme.colors.primary
        )
    }

    @JvmField
    val screenPreview: @Composable (() -> Unit) = {
        DownloadSettingsScreen(
            generateDownloadSettingsMock(),
            onBackClick = {}
        )
    }

    /**
     * This passes the same arguments as screenPreview, so both render the same screen.
     */
    @JvmField
    val screenPreviewAlt: @Composable (() -> Unit) = {
        DownloadSettingsScreen(
            generateDownloadSettingsMock(),
            onBackClick = {}
        )
    }
}
