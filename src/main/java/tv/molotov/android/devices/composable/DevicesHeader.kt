/*
 * Draws the header of a device-management screen: a circular gauge of used devices against the
 * allowed total, two hints once the limit is reached, and a button that removes the selected
 * devices. All data and the removal callback come from the DevicesUiModel passed in, and the
 * composable keeps no state of its own. The button appears only when the caller allows deletion
 * and at least one device is selected. Its focus links let D-pad navigation move left to the
 * caller's exit button.
 */
package tv.molotov.android.devices.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusOrder
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import unnamed.AppTheme
import unnamed.DevicesUiModel
import unnamed.DimenIds
import unnamed.PluralIds
import unnamed.StringIds

@Composable
fun DevicesHeader(
    modifier: Modifier = Modifier,
    uim: DevicesUiModel,
    shouldShowDeleteButton: Boolean,
    focusRequesterButton: FocusRequester = FocusRequester(),
    exitButtonFocusRequester: FocusRequester = FocusRequester()
) {
    // Resources are read from the current context because the button label needs getQuantityString
    // for a plural string.
    val resources = LocalContext.current.resources
    // The denominator falls back to devicesCount when maxDevices is null, so the gauge then reads
    // full; for example 3 devices with a max of 5 gives 3/5, but with no max it gives 3/3.
    val totalCount = uim.maxDevices ?: uim.devicesCount

    Column(modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .apply { if(uim.isLimitReached) wrapContentHeight() else fillMaxHeight() }
                .padding(
                    top = dimensionResource(DimenIds.padding),
                    bottom = dimensionResource(DimenIds.padding)),
            contentAlignment = Alignment.TopStart) {

            // Progress is the share of the total already used; for example 3 of 5 gives 0.6,
            // filling 60% of the ring.
            CircularProgressIndicator(progress = uim.devicesCount.toFloat() / totalCount,
                modifier = Modifier
                    .size(100.dp)
                    .align(Alignment.Center),
                color = AppTheme.colors.primary
            )

            // A count of zero shows the loading label instead of "0/total", so an empty list is
            // displayed as not yet loaded.
            Text(
                text = if (uim.devicesCount == 0) stringResource(StringIds.loadingLabel) else "${uim.devicesCount}/$totalCount",
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.Center),
                color = AppTheme.colors.primary,
                style = AppTheme.typography.body1
            )
        }

        // Both hints are shown only while the device limit is reached, so the user is told to
        // delete a device before adding another.
        if(uim.isLimitReached) {
            Text(
                text = stringResource(StringIds.deleteDeviceHint),
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.CenterHorizontally)
                    .padding(start = dimensionResource(DimenIds.padding),
                        end = dimensionResource(DimenIds.padding)),
                style = AppTheme.typography.body1
            )
            Text(text = stringResource(StringIds.deviceHint),
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.CenterHorizontally)
                    .padding(start = dimensionResource(DimenIds.padding),
                        end = dimensionResource(DimenIds.padding),
                        top = dimensionResource(DimenIds.paddingLarge),
                        bottom = dimensionResource(DimenIds.padding)),
                style = AppTheme.typography.body2,
                textAlign = TextAlign.Center
            )
        }

        val selectedCount = uim.devices.count { device -> device.isSelected }
        // Returning from the Column lambda ends its content early, so no button is composed when
        // deletion is disallowed or nothing is selected.
        if (!shouldShowDeleteButton || selectedCount <= 0) return@Column

        Button(onClick = {
            uim.onRemoveDevices.invoke()
        },
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                // D-pad center release triggers the removal
                .onKeyEvent { keyEvent ->
                    if (keyEvent.key == Key.DirectionCenter
                        && keyEvent.type == KeyEventType.KeyUp) {
                        uim.onRemoveDevices.invoke()
                        true
                    } else {
                        false
                    }
                }
                .focusRequester(focusRequesterButton)
                .focusOrder(focusRequesterButton) {
                    // Pressing left from this button sends focus to the exit button whose
                    // requester the caller supplies.
                    left = exitButtonFocusRequester
                }
                .addBorderOnFocus(AppTheme.colors.secondary),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppTheme.colors.primary
            )
        ) {
            // The selected count both picks the plural form and fills the number in the text; for
            // example 2 selected uses the plural form showing 2.
            Text(resources.getQuantityString(
                PluralIds.devicesRemoveDeviceButton,
                selectedCount,
                selectedCount
            ))
        }
    }
}
