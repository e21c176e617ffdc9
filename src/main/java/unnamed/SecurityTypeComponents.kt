/*
 * Builds a row of two selectable cards for choosing a parental-control security type, driven by
 * focus and D-pad keys as well as clicks. SecurityTypeItem draws one card: its own focus flag
 * fades a border in or out, a D-pad center release or a click calls onSelect, and a check mark
 * fades in while `visible` is true. SecurityTypeRow puts SecurityOffItem and LockSecurityItem side
 * by side with equal weight. It works out which one is selected from uim.securityType and calls
 * uim.updateSecurityType only when the chosen type differs from the current one. The selection
 * state lives in the ui model, and the row keeps none of its own.
 */
package unnamed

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
import androidx.compose.material.icons.rounded.Done
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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

/**
 * `visible` shows or hides only the check mark. The card itself is always drawn, and the caller
 * passes the selected state in through this flag.
 */
@Composable
fun SecurityTypeItem(
    onSelect: () -> Unit,
    visible: Boolean,
    securityTypeIcon: ImageVector,
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier
) {
    // Each card has its own flag, set by onFocusChanged on the inner layout. It only drives the
    // border color.
    var isFocused by remember { mutableStateOf(false) }
    // The border is only visible while the item holds focus
    val borderColor by animateColorAsState(
        targetValue = if (isFocused) {
            // The two targets differ only in alpha, so animateColorAsState fades the same hue in
            // and out. The 1.dp border stays in place either way, so the layout does not shift
            // when focus changes.
            AppTheme.colors.focusBorder.copy(alpha = 1.0f)
        } else {
            AppTheme.colors.focusBorder.copy(alpha = 0.0f)
        }
    )
    Column(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .clip(AppTheme.shapes.itemShape)
            .background(AppTheme.colors.itemBackground)
            .border(
                width = 1.dp,
                color = borderColor,
                shape = AppTheme.shapes.itemShape
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Modifier order matters here. onFocusChanged comes before focusable so it sees that
        // node's focus. padding comes last, so the click and focus area covers the padded region
        // too.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged {
                    isFocused = it.isFocused
                }
                .focusable()
                .onKeyEvent {
                    // Select on release of the D-pad center key
                    if (it.key == Key.DirectionCenter && it.type == KeyEventType.KeyUp) {
                        onSelect.invoke()
                        // Returning true consumes the center-key release so handlers further up do
                        // not see it. The center-key press (KeyDown) returns false and passes on.
                        return@onKeyEvent true
                    } else {
                        return@onKeyEvent false
                    }
                }
                .clickable(
                    onClick = onSelect
                )
                .padding(dimensionResource(id = R.dimen.security_type_content_padding))
        ) {
            // The guideline sits a fixed distance from the end and reserves a strip for the check
            // mark. The title and subtitle both end at it.
            val (icon, titleRef, subtitleRef, actionRef) = createRefs()
            val guideline = createGuidelineFromEnd(offset = dimensionResource(id = R.dimen.security_type_end_guideline_offset))
            Icon(
                imageVector = securityTypeIcon,
                contentDescription = stringResource(R.string.parental_control_security_type_icon_description),
                modifier = Modifier
                    .constrainAs(icon) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
            )

            val titleMargin = dimensionResource(id = R.dimen.security_type_icon_title_spacing)
            Text(
                text = title,
                modifier = Modifier
                    .constrainAs(titleRef) {
                        // fillToConstraints stretches the title from the icon's end plus margin to
                        // the guideline. A long title then wraps instead of running under the
                        // check mark.
                        width = Dimension.fillToConstraints
                        top.linkTo(parent.top)
                        start.linkTo(icon.end, titleMargin)
                        end.linkTo(guideline)
                    },
                style = AppTheme.typography.titleStyle
            )
            CompositionLocalProvider(
                LocalContentAlpha provides ContentAlpha.medium
            ) {
                val subtitleMargin = dimensionResource(id = R.dimen.security_type_title_subtitle_spacing)
                Text(
                    text = subtitle,
                    modifier = Modifier
                        .constrainAs(subtitleRef) {
                            width = Dimension.fillToConstraints
                            // The subtitle hangs below the title and starts at the title's start,
                            // so both texts share one column.
                            top.linkTo(titleRef.bottom, subtitleMargin)
                            start.linkTo(titleRef.start)
                            end.linkTo(guideline)
                        },
                    color = AppTheme.colors.secondaryText,
                    style = AppTheme.typography.subtitleStyle.copy(
                        fontWeight = FontWeight.Normal
                    )
                )
            }

            // The ColumnScope overload is called explicitly from inside ConstraintLayout. Top is
            // aligned to the title and end to the parent, so the mark sits in the strip right of
            // the guideline.
            this@Column.AnimatedVisibility(
                visible = visible,
                modifier = Modifier
                    .constrainAs(actionRef) {
                        top.linkTo(titleRef.top)
                        end.linkTo(parent.end)
                    },
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Icon(
                    imageVector = Icons.Rounded.Done,
                    contentDescription = ""
                )
            }
        }
    }
}

/**
 * The selection state is read from uim on each composition. The expression body just returns what
 * Row returns.
 */
@Composable
fun SecurityTypeRow(
    appInfos: AppInfos,
    uim: ParentalControlUiModel,
    modifier: Modifier = Modifier
) = Row(
    modifier = modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
) {
    // Each card takes half the spacing on its inner side, so the gap between them equals the full
    // dimension. For example, 16dp becomes 8dp end padding plus 8dp start padding.
    val spacer = dimensionResource(id = R.dimen.security_type_item_spacing)
    // Both cards get the same weight from the integer resource, so they split the row width
    // equally whatever the value is.
    val weight = integerResource(id = R.integer.security_type_item_weight).toFloat()
    SecurityOffItem(
        appInfos = appInfos,
        onSelect = {
            if (uim.securityType == ParentalControlUiModel.SecurityType.PIN_CODE) {
                // The update happens only when the current type is PIN_CODE. Selecting the
                // already-selected MASK card, or any other current type, changes nothing.
                uim.updateSecurityType(ParentalControlUiModel.SecurityType.MASK)
            }
        },
        isSelected = uim.securityType == ParentalControlUiModel.SecurityType.MASK,
        modifier = Modifier
            .weight(
                weight = weight
            )
            .padding(
                end = spacer.div(2)
            )
            // Consume left / L1 key presses
            .onKeyEvent {
                // Only KeyDown of these keys returns true and stops there. Their KeyUp and every
                // other key return false and keep propagating.
                it.type == KeyEventType.KeyDown && (it.key == Key.ButtonL1 || it.key == Key.DirectionLeft)
            }
    )
    LockSecurityItem(
        appInfos = appInfos,
        onSelect = {
            if (uim.securityType == ParentalControlUiModel.SecurityType.MASK) {
                // This mirrors the off card: the switch to PIN_CODE happens only from MASK, so
                // reselecting the lock card is a no-op.
                uim.updateSecurityType(ParentalControlUiModel.SecurityType.PIN_CODE)
            }
        },
        isSelected = uim.securityType == ParentalControlUiModel.SecurityType.PIN_CODE,
        onMoreOptionSelected = uim.onViewMoreClick,
        modifier = Modifier
            .weight(
                weight = weight
            )
            .padding(
                start = spacer.div(2)
            )
            // Consume right / R1 key presses
            .onKeyEvent {
                // This mirrors the left card's handler for the right edge: only KeyDown of R1 or
                // right is consumed, and everything else passes on.
                it.type == KeyEventType.KeyDown && (it.key == Key.ButtonR1 || it.key == Key.DirectionRight)
            }
    )
}
