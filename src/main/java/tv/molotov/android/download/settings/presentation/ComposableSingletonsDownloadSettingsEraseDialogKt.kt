/*
 * Holds reusable composable lambdas for the erase-download dialog: one draws the erase button's
 * label, and two render EraseDownloadDialog with mock settings and an empty dismiss action.
 */
package tv.molotov.android.download.settings.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import tv.molotov.android.R
import unnamed.AppTheme

object ComposableSingletonsDownloadSettingsEraseDialogKt {

    /**
     * The RowScope receiver means this lambda only fits a Row-based slot such as a button's
     * content; the label is centred, with padding and text taken from resources and its style from
     * AppTheme.
     */
    @JvmField
    val buttonLabelLambda: @Composable() (RowScope.() -> Unit) = {
        Text(
            modifier = Modifier.padding(
                horizontal = dimensionResource(R.dimen.download_settings_erase_padding)
            ),
            text = stringResource(R.string.download_settings_erase_button),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.button
        )
    }

    @JvmField
    val eraseDialogPreview: @Composable (() -> Unit) = {
        EraseDownloadDialog(
            generateDownloadSettingsMock(),
            dismissAction = {}
        )
    }

    /**
     * This takes the same arguments as eraseDialogPreview, so both draw the same dialog.
     */
    @JvmField
    val eraseDialogPreviewAlt: @Composable (() -> Unit) = {
        EraseDownloadDialog(
            generateDownloadSettingsMock(),
            dismissAction = {}
        )
    }
}
