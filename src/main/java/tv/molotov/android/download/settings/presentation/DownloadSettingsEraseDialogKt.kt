/*
 * Shows a modal dialog asking the user to confirm erasing downloads: a themed surface holds a
 * centred column with a title, a message, a delete button and a cancel text. The dialog keeps no
 * state of its own. It closes only through dismissAction, which the back key, a tap outside, the
 * cancel text and the delete button all call. Only the delete button also calls the model's
 * eraseDownloadsAction.
 */
package tv.molotov.android.download.settings.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import unnamed.AppTheme

@Composable
fun EraseDownloadDialog(uim: DownloadSettingsUiModel, dismissAction: () -> Unit) {
    // While this is composed the dialog stays on screen, so the caller must stop composing it when
    // dismissAction runs.
    Dialog(onDismissRequest = dismissAction) {
        Surface(color = AppTheme.colors.surface) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    stringResource(R.string.download_settings_erase_title),
                    modifier = Modifier.padding(all = dimensionResource(R.dimen.spacing_medium)),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.h6
                )

                Text(
                    stringResource(R.string.download_settings_erase_message),
                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.spacing_medium)),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body1
                )

                Button(
                    onClick = {
                        dismissAction.invoke()
                        uim.eraseDownloadsAction.invoke()
                    },
                    modifier = Modifier.padding(all = dimensionResource(R.dimen.spacing_medium)),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = AppTheme.colors.primary,
                        contentColor = AppTheme.colors.onPrimary
                    )
                ) {
                    // Kotlin's uppercase() does not depend on the locale, so the label is
                    // uppercased the same way on every device.
                    Text(stringResource(R.string.download_settings_erase_delete).uppercase())
                }

                Text(
                    stringResource(R.string.download_settings_erase_cancel),
                    modifier = Modifier.padding(bottom = dimensionResource(R.dimen.spacing_small))
                        .clickable(onClick = dismissAction),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
