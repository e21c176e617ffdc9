/*
 * Renders a video quality settings screen with a back-arrow top bar, one clickable row per quality
 * option with a divider after each, and an optional Wi-Fi-only switch at the bottom. One
 * remembered Boolean for the Wi-Fi setting is created at the top and passed to both the rows and
 * the switch. A row click can clear that Boolean, and the switch can flip it. Both report the
 * current value through callbacks taken from the screen model. Row titles and subtitles are string
 * resources picked per quality value.
 */
package tv.molotov.android.settings.videoquality.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import tv.molotov.android.R
import tv.molotov.designSystem.compose.appbar.AppBar
import unnamed.AppTheme
import unnamed.VideoQualityItemUiModel
import unnamed.VideoQualityScreenUiModel
import unnamed.divider
import unnamed.textPrimary
import unnamed.textSecondary

@Composable
fun VideoQualityScreen(
    videoQualityScreen: VideoQualityScreenUiModel,
    onBackArrowClick: () -> Unit
) {
    // remember has no keys, so this is seeded from initialWifiState only when the screen enters
    // composition. A later model with a different initialWifiState does not reset it while the
    // screen stays composed.
    val wifiState = remember { mutableStateOf(videoQualityScreen.initialWifiState) }

    Scaffold(
        topBar = { VideoQualityTopBar(onBackArrowClick) }
    ) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colors.background
        ) {
            Column {

                // A divider follows every row, including the last, so one always separates the
                // list from the Wi-Fi switch area.
                videoQualityScreen.items.forEach {
                    VideoQualityItem(wifiState, videoQualityScreen.onItemClick, it)
                    Divider(
                        color = AppTheme.colors.divider,
                        thickness = 1.dp
                    )
                }

                // Placed after the loop in the same Column, so the switch sits below all quality
                // rows.
                EnableWifiRadioButton(
                    wifiState,
                    videoQualityScreen.onWifiCheckedChange,
                    videoQualityScreen.isWifiVisible
                )
            }
        }
    }
}

@Composable
private fun VideoQualityTopBar(onBackArrowClick: () -> Unit) {
    AppBar(
        title = stringResource(id = R.string.video_quality),
        addHorizontalPadding = false,
        isBack = true,
        onBackArrowClick = onBackArrowClick
    )
}

@Composable
private fun EnableWifiRadioButton(
    state: MutableState<Boolean>,
    onWifiCheckedChange: (Boolean) -> Unit,
    isVisible: Boolean
) {
    // When hidden, nothing is composed, but the shared state still exists and rows keep passing
    // its value to onItemClick.
    if (isVisible) {
        // The two Columns overlap in one Box: the label stays at the start, and the second Column
        // is pushed to CenterEnd so the switch lines up on the same row at the right edge.
        Box(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.screen_padding),
                    vertical = dimensionResource(R.dimen.screen_padding)
                )
                .fillMaxWidth()
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.wifi_only),
                    color = AppTheme.colors.textPrimary,
                    style = MaterialTheme.typography.body1
                )
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.align(Alignment.CenterEnd)
            ) {
                Switch(
                    checked = state.value,
                    onCheckedChange = {
                        state.value = it
                        onWifiCheckedChange(state.value)
                    },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = MaterialTheme.colors.primary,
                        checkedTrackColor = MaterialTheme.colors.primary,
                        checkedTrackAlpha = 0.54f,
                        uncheckedThumbColor = MaterialTheme.colors.onSurface,
                        uncheckedTrackColor = MaterialTheme.colors.onSurface,
                        uncheckedTrackAlpha = 0.38f
                    )
                )
            }
        }
    }
}

@Composable
private fun VideoQualityItem(
    state: MutableState<Boolean>,
    onItemClick: (Boolean, VideoQualityEnumUiModel, Boolean) -> Unit,
    videoQualityUiModel: VideoQualityItemUiModel
) {

    // clickable comes before padding, so the whole padded, full-width area responds to taps, not
    // just the text.
    Box(modifier = Modifier
        .clickable {
            // Choosing NONE or UNLIMITED forces the Wi-Fi flag off before reporting. For example,
            // with the switch on, tapping UNLIMITED sends (false, UNLIMITED, false) and the switch
            // then shows off. Tapping HIGH sends (true, HIGH, false) and leaves the switch
            // unchanged.
            if (videoQualityUiModel.quality == VideoQualityEnumUiModel.NONE
                || videoQualityUiModel.quality == VideoQualityEnumUiModel.UNLIMITED
            ) {
                state.value = false
            }
            // The third argument is true only for NONE.
            onItemClick(
                state.value,
                videoQualityUiModel.quality,
                videoQualityUiModel.quality == VideoQualityEnumUiModel.NONE
            )
        }
        .padding(
            horizontal = dimensionResource(R.dimen.screen_padding),
            vertical = dimensionResource(R.dimen.screen_padding)
        )
        .fillMaxWidth()
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val titleText = videoQualityUiModel.quality.getVideoQualityTitle()
            val titleStyle = AppTheme.typography.title
            // Only the selected row gets the primary color. That matches the tint of the check
            // icon shown below.
            val titleColor = if (videoQualityUiModel.isSelected) {
                MaterialTheme.colors.primary
            } else {
                AppTheme.colors.textPrimary
            }
            Text(
                text = titleText,
                color = titleColor,
                style = titleStyle
            )
            Text(
                text = videoQualityUiModel.quality.getVideoQualitySubtitle(),
                color = AppTheme.colors.textSecondary,
                style = MaterialTheme.typography.subtitle2
            )
        }
        // The icon is aligned to CenterEnd inside the Box, so it overlays the right side of the
        // full-width text column.
        if (videoQualityUiModel.isSelected) {
            Icon(
                modifier = Modifier.align(Alignment.CenterEnd),
                imageVector = Icons.Rounded.Check,
                contentDescription = stringResource(R.string.selected),
                tint = MaterialTheme.colors.primary
            )
        }
    }
}

/**
 * The when is used as an expression over the enum, so it must cover every constant. Adding a new
 * quality value will not compile until it gets a branch here and in the subtitle function.
 */
@Composable
private fun VideoQualityEnumUiModel.getVideoQualityTitle(): String = when (this) {
    VideoQualityEnumUiModel.NONE -> stringResource(id = R.string.video_quality_none_title)
    VideoQualityEnumUiModel.LOW -> stringResource(id = R.string.video_quality_low_title)
    VideoQualityEnumUiModel.MEDIUM -> stringResource(id = R.string.video_quality_medium_title)
    VideoQualityEnumUiModel.HIGH -> stringResource(id = R.string.video_quality_high_title)
    VideoQualityEnumUiModel.UNLIMITED -> stringResource(id = R.string.video_quality_unlimited_title)
}

@Composable
private fun VideoQualityEnumUiModel.getVideoQualitySubtitle(): String = when (this) {
    VideoQualityEnumUiModel.NONE -> stringResource(id = R.string.video_quality_none_subtitle)
    VideoQualityEnumUiModel.LOW -> stringResource(id = R.string.video_quality_low_subtitle)
    VideoQualityEnumUiModel.MEDIUM -> stringResource(id = R.string.video_quality_medium_subtitle)
    VideoQualityEnumUiModel.HIGH -> stringResource(id = R.string.video_quality_high_subtitle)
    VideoQualityEnumUiModel.UNLIMITED -> stringResource(id = R.string.video_quality_unlimited_subtitle)
}
