/*
 * Builds the download settings screen with Jetpack Compose: an app bar with a back action, two
 * selectable quality rows separated by dividers, a Wi-Fi-only switch, a used-memory section and a
 * tappable text that opens a removal dialog. All displayed values come from the ui model passed
 * in, and the quality rows and switch send changes back through its setters. The screen itself
 * keeps only one piece of state: whether the removal dialog is open. Every item sits in one
 * ConstraintLayout, each linked to the bottom of the item above it, so the order of the links sets
 * the vertical order.
 */
package tv.molotov.android.download.settings.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import tv.molotov.android.download.settings.presentation.DownloadSettingsUiModel.DownloadQuality.HIGH
import tv.molotov.android.download.settings.presentation.DownloadSettingsUiModel.DownloadQuality.LOW
import tv.molotov.designSystem.compose.appbar.AppBar

import unnamed.AppTheme
import unnamed.R

/**
 * Draws one selectable option: the title and subtitle on the left and a check mark on the right
 * that appears only while isSelected is true; the caller owns the selection and decides what
 * onClick does.
 */
@Composable
fun DownloadSettingsRow(
    title: String,
    subtitle: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Clickable comes before padding, so the tap and ripple area includes the padding around the
    // texts.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(dimensionResource(R.dimen.spacing_default))
    ) {
        val (titleRef, subtitleRef, checkRef) = createRefs()
        // Texts end here; the space after it holds the selection mark
        val leftGuideline = createGuidelineFromEnd(dimensionResource(R.dimen.spacing_xlarge))

        // Animates between primary and onSurface whenever isSelected flips, so a change of
        // selection fades the colour instead of jumping.
        val textColor by animateColorAsState(
            if (isSelected) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface
        )
        // Only the subtitle gets the reduced alpha; the title keeps the full animated colour, so
        // an unselected row still shows a readable title over a dimmed subtitle.
        val textAlpha = if (isSelected) ContentAlpha.high else ContentAlpha.disabled
        val titleStyle = MaterialTheme.typography.body1.copy(color = textColor)
        val subtitleStyle = MaterialTheme.typography.body2.copy(color = textColor.copy(alpha = textAlpha))

        Text(
            text = title,
            style = titleStyle,
            modifier = Modifier.constrainAs(titleRef) {
                start.linkTo(parent.start)
                end.linkTo(leftGuideline)
                top.linkTo(parent.top)
                // Title bottom to subtitle top, together with subtitle top to title bottom, forms
                // a vertical chain that keeps the two texts stacked and centred as a pair in the
                // row's height.
                bottom.linkTo(subtitleRef.top)

                // Fill-to-constraints stretches the width from the parent start to the guideline,
                // so long text wraps before the check-mark area rather than running under it.
                width = Dimension.fillToConstraints
            }
        )

        Text(
            text = subtitle,
            style = subtitleStyle,
            modifier = Modifier.constrainAs(subtitleRef) {
                start.linkTo(parent.start)
                end.linkTo(leftGuideline)
                top.linkTo(titleRef.bottom)
                bottom.linkTo(parent.bottom)

                width = Dimension.fillToConstraints
            }
        )

        // The check mark's slot between the guideline and the end stays constrained even when
        // hidden; the fade-out plays before the icon leaves the composition.
        AnimatedVisibility(
            visible = isSelected,
            enter = fadeIn(),
            exit = fadeOut(),
            modifier = Modifier.constrainAs(checkRef) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(leftGuideline)
                end.linkTo(parent.end)
            }
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_check),
                contentDescription = null
            )
        }
    }
}

/**
 * Lays out the whole settings page from uim and calls onBackClick for the app bar's back action.
 */
@Composable
fun DownloadSettingsScreen(
    uim: DownloadSettingsUiModel,
    onBackClick: () -> Unit
) {
    // The padding the Scaffold provides is applied to the Surface below, so the content starts
    // under the top bar instead of behind it.
    Scaffold(
        topBar = {
            AppBar(
                stringResource(R.string.download_settings_title),
                false,
                true,
                onBackClick
            )
        }
    ) { padding ->
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            color = MaterialTheme.colors.background
        ) {
            // Held with remember, so the dialog flag survives recomposition but starts again as
            // false when this composable leaves the composition.
            val (showRemoveDownloadDialog, setRemoveDownloadDialog) = remember { mutableStateOf(false) }

            ConstraintLayout(
                modifier = Modifier.fillMaxSize()
            ) {
                // Every margin here is spacing_medium except the used-memory one, which uses
                // spacing_default.
                val highQualityTopMargin = dimensionResource(R.dimen.spacing_medium)
                val dividerTopMargin = dimensionResource(R.dimen.spacing_medium)
                val dividerHorizontalMargin = dimensionResource(R.dimen.spacing_medium)
                val wifiOnlyMargin = dimensionResource(R.dimen.spacing_medium)
                val usedMemoryMargin = dimensionResource(R.dimen.spacing_default)
                val removeDownloadMargin = dimensionResource(R.dimen.spacing_medium)

                // Seven references, one for each item laid out below.
                val (
                    fastChargRef,
                    chargDivRef,
                    qualityChargRef,
                    wifiDivRef,
                    wifiRef,
                    usedMemoryRef,
                    removeRef,
                ) = createRefs()

                // Selected exactly when uim.quality equals LOW; tapping it asks the model to
                // switch to LOW, and the check mark moves only once quality changes and this
                // screen recomposes.
                DownloadSettingsRow(
                    title = stringResource(R.string.quality_medium),
                    subtitle = stringResource(R.string.quality_medium_desc),
                    isSelected = uim.quality == LOW,
                    onClick = { uim.setQuality(LOW) },
                    modifier = Modifier.constrainAs(fastChargRef) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    }
                )

                // The horizontal margins inset the divider on both sides, so it is shorter than
                // the full-width rows around it.
                Divider(
                    modifier = Modifier.constrainAs(chargDivRef) {
                        top.linkTo(fastChargRef.bottom, dividerTopMargin)
                        start.linkTo(parent.start, dividerHorizontalMargin)
                        end.linkTo(parent.end, dividerHorizontalMargin)
                        width = Dimension.fillToConstraints
                    }
                )

                // Same pattern as the row above, selected when uim.quality equals HIGH.
                DownloadSettingsRow(
                    title = stringResource(R.string.quality_high),
                    subtitle = stringResource(R.string.quality_high_desc),
                    isSelected = uim.quality == HIGH,
                    onClick = { uim.setQuality(HIGH) },
                    modifier = Modifier.constrainAs(qualityChargRef) {
                        top.linkTo(chargDivRef.bottom, highQualityTopMargin)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    }
                )

                Divider(
                    modifier = Modifier.constrainAs(wifiDivRef) {
                        top.linkTo(qualityChargRef.bottom, dividerTopMargin)
                        start.linkTo(parent.start, dividerHorizontalMargin)
                        end.linkTo(parent.end, dividerHorizontalMargin)
                        width = Dimension.fillToConstraints
                    }
                )

                // The switch is controlled: it shows uim.isWifiOnly and forwards taps to
                // uim.setIsWifiOnly, so it only appears toggled after that value changes and the
                // screen recomposes.
                DownloadSettingsWifiOnly(
                    switchValue = uim.isWifiOnly,
                    onSwitchValue = uim.setIsWifiOnly,
                    modifier = Modifier.constrainAs(wifiRef) {
                        top.linkTo(wifiDivRef.bottom, wifiOnlyMargin)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    }
                )

                // Arguments are positional here: the modifier first, then the ui model.
                DownloadSettingsUsedMemory(
                    Modifier
                        .constrainAs(usedMemoryRef) {
                            top.linkTo(wifiRef.bottom, usedMemoryMargin)
                            start.linkTo(parent.start, usedMemoryMargin)
                            end.linkTo(parent.end, usedMemoryMargin)
                            width = Dimension.fillToConstraints
                        },
                    uim
                )

                // Only start and top are constrained, so the text keeps its own width at the left
                // edge instead of stretching across the screen.
                Text(
                    text = stringResource(R.string.configuration_remove_download),
                    modifier = Modifier
                        .clickable {
                            setRemoveDownloadDialog(true)
                        }
                        .padding(dimensionResource(R.dimen.spacing_default))
                        .constrainAs(removeRef) {
                            top.linkTo(usedMemoryRef.bottom, removeDownloadMargin)
                            start.linkTo(parent.start)
                        },
                    style = AppTheme.typography.body1.copy(color = AppTheme.colors.actionText)
                )
            }

            // The dialog stays on screen while the flag is true; the lambda passed second is the
            // only way shown here to set it back to false.
            if (showRemoveDownloadDialog) {
                EraseDownloadDialog(
                    uim,
                    { setRemoveDownloadDialog(false) }
                )
            }
        }
    }
}

/**
 * Draws the Wi-Fi-only label and switch in one row; the switch state and its handler both come
 * from the caller.
 */
@Composable
fun DownloadSettingsWifiOnly(
    modifier: Modifier = Modifier,
    switchValue: Boolean,
    onSwitchValue: (Boolean) -> Unit,
) {
    // SpaceBetween pushes the label to the start and the switch to the end, and Top alignment
    // lines up their top edges instead of centring them.
    Row(
        modifier = modifier
            .padding(dimensionResource(R.dimen.spacing_default))
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = stringResource(R.string.download_settings_load_on_wifi),
            style = AppTheme.typography.body1,
        )

        // The thumb and track share one colour per state, and only the track alpha differs: 0.54
        // when checked and 0.38 when unchecked.
        val switchColors = SwitchDefaults.colors(
            checkedThumbColor = AppTheme.colors.switchOnIndicator,
            checkedTrackColor = AppTheme.colors.switchOnIndicator,
            checkedTrackAlpha = 0.54f,
            uncheckedThumbColor = AppTheme.colors.switchOffIndicator,
            uncheckedTrackColor = AppTheme.colors.switchOffIndicator,
            uncheckedTrackAlpha = 0.38f,
        )
        Switch(checked = switchValue, onCheckedChange = onSwitchValue, colors = switchColors)
    }
}
