/*
 * Builds the parental control settings screen for both touch and remote-control input.
 * ParentalControlScreen wraps a header and a Surface around ParentalControlContent, which stacks
 * one navigation row and two switch rows between dividers. Values and callbacks come from the
 * ParentalControlUiModel, so the rows hold no setting state of their own, only whether they have
 * focus. Each row tracks focus to animate its border and text colour and acts when the centre key
 * is released. The column swallows horizontal keys through HorizontalKeyFilter, and the scaffold
 * turns a Back press into the back callback.
 */
package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import tv.molotov.android.parentalcontrol.settings.ParentalControlUiModel
import tv.molotov.androidcore.AppInfos

/**
 * Row that calls redirect when tapped, or when the centre key is released while it has focus; it
 * draws a primary-coloured border and text only while focused.
 */
@Composable
fun NavigationRow(
    redirect: () -> Unit,
    text: String,
    hideChevron: Boolean,
    modifier: Modifier = Modifier
) {
    // Local focus flag written by onFocusChanged and read by both animated colours, so gaining
    // focus fades the border from transparent to primary and the text from surface to primary.
    var isFocused by remember { mutableStateOf(false) }
    val containerColor by animateColorAsState(
        targetValue = if (isFocused) AppTheme.colors.primary else Color.Transparent
    )
    val textColor by animateColorAsState(
        targetValue = if (isFocused) AppTheme.colors.primary else AppTheme.colors.surface
    )
    // Lowers LocalContentAlpha for the row's content; the Text sets its own colour, so the lowered
    // alpha mainly reaches the chevron Icon's default tint.
    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.disabled) {
        // onKeyEvent and onFocusChanged sit before focusTarget in the chain, so they receive
        // events and state for that focus target; clickable adds the touch path to redirect.
        Row(
            modifier = modifier
                .onKeyEvent { key ->
                    when {
                        // Acting on key-up means one press fires redirect once, and returning true
                        // consumes it; every other key returns false and keeps propagating.
                        key.key == Key.DirectionCenter && key.type == KeyEventType.KeyUp -> {
                            redirect()
                            true
                        }
                        else -> false
                    }
                }
                .onFocusChanged { isFocused = it.isFocused }
                .focusTarget()
                .border(1.dp, containerColor)
                .padding(dimensionResource(R.dimen.settings_row_padding))
                .height(dimensionResource(R.dimen.settings_row_height))
                .clickable { redirect() },
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = text,
                modifier = Modifier.weight(1F),
                color = textColor,
                style = AppTheme.typography.body1,
            )
            if (!hideChevron) {
                Icon(
                    imageVector = Icons.Rounded.ChevronRight,
                    contentDescription = stringResource(R.string.navigation_row_chevron_description)
                )
            }
        }
    }
}

/**
 * Thin rule in the surface colour at disabled alpha, placed between and around the settings rows.
 */
@Composable
fun SettingsDivider() {
    Divider(color = AppTheme.colors.surface.copy(alpha = ContentAlpha.disabled), thickness = 1.dp)
}

/**
 * Row for a boolean setting whose value lives with the caller: checked is only displayed, and
 * every change goes out through callback for the caller to pass back in.
 */
@Composable
fun SwitchRow(
    checked: Boolean,
    callback: (Boolean) -> Unit,
    text: String,
    modifier: Modifier = Modifier
) {
    var isFocused by remember { mutableStateOf(false) }
    val containerColor by animateColorAsState(
        if (isFocused) AppTheme.colors.primary else Color.Transparent
    )
    val textColor by animateColorAsState(
        if (isFocused) AppTheme.colors.primary else AppTheme.colors.surface
    )
    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.disabled) {
        Row(
            modifier = modifier
                .onKeyEvent { key ->
                    when {
                        // Releasing the centre key sends the inverse of the current value, e.g.
                        // checked true leads to callback(false); the switch only moves once the
                        // caller recomposes with the new value.
                        key.key == Key.DirectionCenter && key.type == KeyEventType.KeyUp -> {
                            callback(!checked)
                            true
                        }
                        else -> false
                    }
                }
                .onFocusChanged { isFocused = it.isFocused }
                .focusTarget()
                .border(1.dp, containerColor)
                .padding(dimensionResource(R.dimen.settings_row_padding))
                .heightIn(min = dimensionResource(R.dimen.settings_row_height)),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = text,
                modifier = Modifier.weight(1F),
                color = textColor,
                style = AppTheme.typography.body1,
            )

            // Tapping the Switch calls the same callback with its new value, so remote and touch
            // share one update path.
            Switch(
                checked,
                callback,
                modifier = Modifier.padding(dimensionResource(R.dimen.settings_switch_padding)),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = AppTheme.colors.primary,
                    uncheckedThumbColor = AppTheme.colors.surface
                ),
            )
        }
    }
}

/**
 * Column of the settings rows; horizontal key-downs are consumed here so they go no further up the
 * hierarchy, while vertical keys are left alone.
 */
@Composable
fun ParentalControlContent(
    appInfos: AppInfos,
    uim: ParentalControlUiModel,
    modifier: Modifier = Modifier,
) {
    Column(
        // Consume horizontal key presses
        modifier.onKeyEvent(HorizontalKeyFilter::isHorizontalKey),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SettingsDivider()
        // The chevron is hidden on TV devices, as reported by appInfos.deviceInfos.isTv.
        NavigationRow(
            redirect = uim.onEditPinCodeClick,
            text = stringResource(R.string.parental_control_edit_pin_code),
            hideChevron = appInfos.deviceInfos.isTv,
        )
        SettingsDivider()
        SwitchRow(
            checked = uim.blurAdultCovers,
            callback = uim.updateBlurAdultCovers,
            text = stringResource(R.string.parental_control_blur_adult_covers),
        )
        SettingsDivider()
        SwitchRow(
            checked = uim.hideAdultContent,
            callback = uim.updateHideAdultContent,
            text = stringResource(R.string.parental_control_hide_adult_content),
        )
        SettingsDivider()
    }
}

/**
 * Screen entry point; onBackArrowClick is reached both from the header's navigation action and
 * from a Back key press.
 */
@Composable
fun ParentalControlScreen(
    appInfos: AppInfos,
    onBackArrowClick: () -> Unit,
    uim: ParentalControlUiModel
) {
    Scaffold(
        modifier = Modifier
            .onKeyEvent { key ->
                when {
                    // Back is matched on key-down and returns true, marking the event consumed.
                    key.key == Key.Back && key.type == KeyEventType.KeyDown -> {
                        onBackArrowClick()
                        true
                    }
                    else -> false
                }
            },
        topBar = {
            ScreenHeader(
                title = stringResource(R.string.parental_control_title),
                isTv = appInfos.deviceInfos.isTv,
                hasSearch = false,
                onNavigationClick = onBackArrowClick,
            )
        }
    ) { innerPadding ->
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            color = AppTheme.colors.background,
        ) {
            // Content gets horizontal and bottom padding from settings_content_padding and its own
            // top padding, on top of the scaffold's inner padding.
            ParentalControlContent(
                appInfos,
                uim,
                Modifier
                    .padding(horizontal = dimensionResource(R.dimen.settings_content_padding))
                    .padding(
                        top = dimensionResource(R.dimen.settings_content_top_padding),
                        bottom = dimensionResource(R.dimen.settings_content_padding)
                    )
            )
        }
    }
}
