/*
 * Renders a TV settings row for choosing between the mask and PIN-code security types, and defines
 * the focusable card that shows one such choice. TvSecurityTypeLayout reads the current type from
 * uim and gives each side a selected flag and an onSelect lambda. Each lambda calls
 * uim.onSecurityTypeChange only when the other type is current, so choosing the active type again
 * does nothing. TvSecurityTypeBox keeps its own focus flag and animates its border from it. It
 * calls onSelect on a center-key release or a click, and fades a check mark in while isSelected is
 * true.
 */
package tv.molotov.android.parentalcontrol.settings.presentation.securitytype

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import tv.molotov.android.parentalcontrol.settings.ParentalControlUiModel
import tv.molotov.androidcore.AppInfos
import unnamed.AppTheme
import unnamed.R

@Composable
fun TvSecurityTypeLayout(
    appInfos: AppInfos,
    uim: ParentalControlUiModel,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // Each box takes half of this spacing on its inner side, so the gap between the two boxes
        // adds up to the full xlarge spacing.
        val padding = dimensionResource(id = R.dimen.element_spacing_xlarge)
        // Both boxes get the same weight, so they split the row width equally whatever the
        // resource value is. Compose weights must be positive, so a zero here would throw.
        val numberOfWeights = integerResource(id = R.integer.security_type_box_weight).toFloat()

        // When the current type is PIN_CODE, onSelect switches it to MASK; when MASK is already
        // current, it does nothing.
        MaskSecurityTypeBox(
            modifier = Modifier
                .weight(numberOfWeights)
                .padding(end = padding / 2)
                // Consumes key-down of L1 and left on the left box
                .onKeyEvent {
                    // Returning true consumes the key-down of L1 or left once it bubbles up from
                    // the left box. Focus therefore cannot move further left out of the row.
                    // Key-up events and every other key pass through with false.
                    it.type == KeyEventType.KeyDown &&
                            (it.key == Key.ButtonL1 || it.key == Key.DirectionLeft)
                },
            appInfos = appInfos,
            onSelect = {
                if (uim.securityType == ParentalControlUiModel.SecurityType.PIN_CODE)
                    uim.onSecurityTypeChange.invoke(ParentalControlUiModel.SecurityType.MASK)
            },
            isSelected = uim.securityType == ParentalControlUiModel.SecurityType.MASK
        )

        // This is the mirror of the left box: its onSelect switches to PIN_CODE only from MASK.
        // This box alone also receives uim.onChangeSecurityCodeClicked.
        PinCodeSecurityTypeBox(
            modifier = Modifier
                .weight(numberOfWeights)
                .padding(start = padding / 2)
                // Consumes key-down of R1 and right on the right box
                .onKeyEvent {
                    // Consumes the key-down of R1 and right on the right box, so focus cannot move
                    // further right out of the row.
                    it.type == KeyEventType.KeyDown &&
                            (it.key == Key.ButtonR1 || it.key == Key.DirectionRight)
                },
            appInfos = appInfos,
            onSelect = {
                if (uim.securityType == ParentalControlUiModel.SecurityType.MASK)
                    uim.onSecurityTypeChange.invoke(ParentalControlUiModel.SecurityType.PIN_CODE)
            },
            isSelected = uim.securityType == ParentalControlUiModel.SecurityType.PIN_CODE,
            onChangeSecurityCodeClicked = uim.onChangeSecurityCodeClicked
        )
    }
}

@Composable
fun TvSecurityTypeBox(
    onSelect: () -> Unit,
    isSelected: Boolean,
    securityTypeIcon: ImageVector,
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier
) {
    // Remembered per box instance and updated from the inner ConstraintLayout's focus, not from
    // the outer Column's.
    var isFocused by remember { mutableStateOf(false) }
    // Only the alpha is animated, from 0 to 1, while the hue stays the same. The 1dp border is
    // always drawn, so focusing a box fades its outline in without shifting the layout.
    val borderColor by animateColorAsState(
        targetValue = if (isFocused)
            AppTheme.colors.focusColor.copy(alpha = 1f)
        else
            AppTheme.colors.focusColor.copy(alpha = 0f)
    )
    // The clip comes before the background so the surface colour follows the card shape's corners.
    // The border is then drawn on the same shape.
    Column(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .clip(AppTheme.shapes.card)
            .background(AppTheme.colors.surfaceColor)
            .border(1.dp, borderColor, AppTheme.shapes.card),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // onFocusChanged sits before focusable so it observes that node's focus. onKeyEvent sits
        // after it so it receives keys while this node is focused. Padding comes last, so the
        // focus and click area includes the padding.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged { isFocused = it.isFocused }
                .focusable(true)
                .onKeyEvent {
                    // Only the release of the center key selects. Its press returns false and
                    // continues up to the caller's key handlers. Consuming the release keeps it
                    // from reaching them.
                    if (it.key == Key.DirectionCenter && it.type == KeyEventType.KeyUp) {
                        onSelect()
                        true
                    } else {
                        false
                    }
                }
                .clickable { onSelect() }
                .padding(dimensionResource(id = R.dimen.element_spacing_default))
        ) {
            val (iconRef, titleRef, subtitleRef, selectedRef) = createRefs()
            // Title and subtitle end at this guideline, measured from the end, which leaves room
            // for the check mark anchored to the parent's end.
            val guideline = createGuidelineFromEnd(dimensionResource(id = R.dimen.security_type_guideline_end))
            Icon(
                modifier = Modifier
                    .constrainAs(iconRef) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    },
                imageVector = securityTypeIcon,
                contentDescription = stringResource(id = R.string.security_type)
            )

            val titleIconMargin = dimensionResource(id = R.dimen.security_type_title_icon_margin)

            Text(
                text = title,
                modifier = Modifier
                    .constrainAs(titleRef) {
                        top.linkTo(parent.top)
                        start.linkTo(iconRef.end, titleIconMargin)
                        end.linkTo(guideline)
                        // The width spans from the icon's end plus the margin to the guideline, so
                        // a long title wraps instead of running under the check mark.
                        width = Dimension.fillToConstraints
                    },
                style = AppTheme.typography.headLine5
            )

            // Provides medium alpha, which the subtitle reads back through
            // LocalContentAlpha.current to dim the text colour relative to the title.
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                val margin = dimensionResource(id = R.dimen.element_spacing_small)
                Text(
                    text = subtitle,
                    modifier = Modifier
                        .constrainAs(subtitleRef) {
                            top.linkTo(titleRef.bottom, margin)
                            start.linkTo(titleRef.start)
                            end.linkTo(guideline)
                            width = Dimension.fillToConstraints
                        },
                    style = AppTheme.typography.body.copy(fontWeight = FontWeight.Normal),
                    color = AppTheme.colors.text.copy(alpha = LocalContentAlpha.current)
                )
            }

            // The check mark is aligned with the title's top and the parent's end. When isSelected
            // flips, it fades in or out instead of appearing instantly.
            AnimatedVisibility(
                visible = isSelected,
                modifier = Modifier
                    .constrainAs(selectedRef) {
                        top.linkTo(titleRef.top)
                        end.linkTo(parent.end)
                    },
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = null
                )
            }
        }
    }
}
