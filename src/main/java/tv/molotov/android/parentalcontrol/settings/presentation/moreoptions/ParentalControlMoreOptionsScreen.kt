/*
 * Builds a Compose options screen for parental control: a scaffold whose app-bar back arrow and
 * hardware Back key both call one callback, wrapping a column of rows framed by dividers. The rows
 * take their values and callbacks from ParentalControlUiModel: one redirect row and two switch
 * rows, for kids mode and PIN requirement. Each row keeps its own focus flag, which animates its
 * border and text toward the primary color, and reacts to the D-pad centre key on key-up so it
 * works with a remote as well as touch. Toggled values are not stored here; a row shows a new
 * value only when the caller passes one back in on recomposition.
 */
package tv.molotov.android.parentalcontrol.settings.presentation.moreoptions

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
import tv.molotov.designSystem.compose.appbar.AppBar

import unnamed.AppResources
import unnamed.AppTheme
import unnamed.Dimens

@Composable
fun ParentalControlMoreOptionsScreen(appInfos: AppInfos, onBackArrowClick: () -> Unit, uim: ParentalControlUiModel) {
    Scaffold(
        modifier = Modifier.onKeyEvent {
            // Only the KeyDown of Back is handled and consumed, so the press goes no further; the
            // matching KeyUp is not consumed.
            if (it.key == Key.Back && it.type == KeyEventType.KeyDown) {
                onBackArrowClick()
                return@onKeyEvent true
            }

            // Returning false lets every other key keep propagating to other handlers.
            return@onKeyEvent false
        },
        topBar = {
            AppBar(
                stringResource(AppResources.parental_control_settings_more_options_title),
                appInfos.deviceInfos.isTv,
                true,
                onBackArrowClick
            )
        }
    ) { innerPadding ->
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            color = AppTheme.colors.background
        ) {
            // Padding modifiers add up, so the section gets screenPadding at the sides and bottom
            // and sectionSpacing at the top, inside the scaffold's own innerPadding.
            ParentalControlMoreOptionSection(
                appInfos,
                uim,
                Modifier
                    .padding(horizontal = dimensionResource(Dimens.screenPadding))
                    .padding(
                        top = dimensionResource(Dimens.sectionSpacing),
                        bottom = dimensionResource(Dimens.screenPadding)
                    )
            )
        }
    }
}

@Composable
fun ParentalControlMoreOptionSection(appInfos: AppInfos, uim: ParentalControlUiModel, modifier: Modifier = Modifier) {
    Column(
        // Horizontal navigation keys are consumed so they don't leave the section
        modifier = modifier.onKeyEvent {
            // Only KeyDown is checked, and the L1 and R1 shoulder buttons are treated like left
            // and right; up, down and centre keys are not consumed, so they still move focus
            // between rows and reach the rows' own handlers.
            if (it.type == KeyEventType.KeyDown &&
                (
                    it.key == Key.ButtonL1 ||
                        it.key == Key.DirectionLeft ||
                        it.key == Key.ButtonR1 ||
                        it.key == Key.DirectionRight
                    )
            ) {
                return@onKeyEvent true
            }

            return@onKeyEvent false
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Dividers sit above, between and below the rows, so four separators frame the three rows.
        Separator()
        ClickableContentItem(
            uim.onRedirect,
            stringResource(AppResources.parental_control_settings_switch_profile_hint),
            appInfos.deviceInfos.isTv
        )
        Separator()
        ToggleContentItem(
            uim.kidsModeEnabled,
            uim.onKidsModeChanged,
            stringResource(AppResources.parental_control_kids_mode)
        )
        Separator()
        ToggleContentItem(
            uim.pinRequired,
            uim.onPinRequiredChanged,
            stringResource(AppResources.parental_control_switch_pin_required)
        )
        Separator()
    }
}

@Composable
fun Separator() {
    // A 1dp line in onSurface at the disabled alpha, so the dividers stay fainter than the row
    // text.
    Divider(
        color = AppTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
        thickness = 1.dp
    )
}

@Composable
fun ClickableContentItem(redirect: () -> Unit, text: String, isTv: Boolean, modifier: Modifier = Modifier) {
    // Focus is remembered per row across recompositions and drives both animated colors below;
    // unfocused, the border is transparent.
    var isFocused by remember { mutableStateOf(false) }

    val borderColor by animateColorAsState(if (isFocused) AppTheme.colors.primary else Color.Transparent)
    val textColor by animateColorAsState(if (isFocused) AppTheme.colors.primary else AppTheme.colors.onSurface)

    // The disabled alpha reaches content that reads LocalContentAlpha, such as the chevron icon's
    // default tint; the text is unaffected because it sets its own color.
    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.disabled) {
        // Modifier order matters: onFocusChanged comes before focusTarget so it reports that
        // target's focus, and the border is drawn outside itemPadding; height and clickable follow
        // the padding, so itemHeight is the content height and the click area lies inside the
        // padding.
        Row(
            modifier = modifier
                .onKeyEvent {
                    // The centre key triggers redirect on KeyUp rather than KeyDown, and the event
                    // is consumed; touch goes through the clickable modifier instead.
                    if (it.key == Key.DirectionCenter && it.type == KeyEventType.KeyUp) {
                        redirect()
                        return@onKeyEvent true
                    }
                    return@onKeyEvent false
                }
                .onFocusChanged { isFocused = it.isFocused }
                .focusTarget()
                .border(
                    width = 1.dp,
                    color = borderColor
                )
                .padding(dimensionResource(Dimens.itemPadding))
                .height(dimensionResource(Dimens.itemHeight))
                .clickable(onClick = redirect),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = text,
                color = textColor,
                style = AppTheme.typography.body1
            )
            // The chevron appears only on non-TV devices; on TV the text takes the full width
            // through its weight.
            if (!isTv) {
                Icon(
                    imageVector = Icons.Rounded.ChevronRight,
                    contentDescription = stringResource(AppResources.chevron_description)
                )
            }
        }
    }
}

@Composable
fun ToggleContentItem(value: Boolean, callback: (value: Boolean) -> Unit, text: String, modifier: Modifier = Modifier) {
    var isFocused by remember { mutableStateOf(false) }

    val borderColor by animateColorAsState(if (isFocused) AppTheme.colors.primary else Color.Transparent)
    val textColor by animateColorAsState(if (isFocused) AppTheme.colors.primary else AppTheme.colors.onSurface)

    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.disabled) {
        // Unlike the redirect row, this row uses heightIn, so itemHeight is only a minimum and
        // long text can make it taller; it has no clickable modifier, so touch toggles only
        // through the Switch itself.
        Row(
            modifier = modifier
                .onKeyEvent {
                    // The centre key asks for the opposite of the current value, for example false
                    // leads to callback(true); the row does not flip itself, so it changes only
                    // once the caller passes the new value back.
                    if (it.key == Key.DirectionCenter && it.type == KeyEventType.KeyUp) {
                        callback(!value)
                        return@onKeyEvent true
                    }
                    return@onKeyEvent false
                }
                .onFocusChanged { isFocused = it.isFocused }
                .focusTarget()
                .border(
                    width = 1.dp,
                    color = borderColor
                )
                .padding(dimensionResource(Dimens.itemPadding))
                .heightIn(min = dimensionResource(Dimens.itemHeight)),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = text,
                color = textColor,
                style = AppTheme.typography.body1
            )
            // Switch passes its requested state straight to the callback; because checked is bound
            // to value, the switch keeps showing the old state until the caller supplies the
            // updated value.
            Switch(
                modifier = Modifier.padding(dimensionResource(Dimens.switchPadding)),
                checked = value,
                onCheckedChange = callback,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = AppTheme.colors.primary,
                    uncheckedThumbColor = AppTheme.colors.onSurface
                )
            )
        }
    }
}
