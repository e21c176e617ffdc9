/*
 * Builds the Compose UI for choosing between the MASK and PIN_CODE security types in parental
 * control settings. It offers a vertical phone layout and a side-by-side tablet layout. Both
 * layouts read the current type from ParentalControlUiModel and send taps back through its
 * callbacks, so the selection itself lives in the model. MobileSecurityTypeBox draws one
 * selectable card with an animated border, a check mark and optional extra content below.
 * MobilePinCodeMoreOptions draws a divider and a row that reacts to taps only while the PIN code
 * type is selected.
 */
package tv.molotov.android.parentalcontrol.settings.presentation.securitytype

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import tv.molotov.android.parentalcontrol.settings.ParentalControlUiModel
import tv.molotov.android.parentalcontrol.settings.ParentalControlUiModel.SecurityType.MASK
import tv.molotov.android.parentalcontrol.settings.ParentalControlUiModel.SecurityType.PIN_CODE
import tv.molotov.androidcore.AppInfos
import unnamed.AppResources
import unnamed.AppTheme
import unnamed.Dimens

/**
 * Shows a faint divider above a text-and-chevron row that calls onMoreOptionSelected. Its look
 * stays the same whether or not PIN code is selected; only whether it accepts taps changes.
 */
@Composable
internal fun MobilePinCodeMoreOptions(isPinCodeSelected: Boolean, onMoreOptionSelected: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = Dimens.dividerHorizontalPadding)),
            color = AppTheme.colors().divider.copy(alpha = 0.15f),
            thickness = 1.dp
        )
        // Material Icon takes its default tint alpha from LocalContentAlpha, so the chevron is
        // dimmed. The Text sets its own color, so this alpha does not dim it.
        CompositionLocalProvider(
            LocalContentAlpha provides ContentAlpha.disabled
        ) {
            // With isPinCodeSelected false, clickable is disabled: taps are ignored and no ripple
            // is shown.
            Row(
                modifier = Modifier
                    .clickable(enabled = isPinCodeSelected, onClick = onMoreOptionSelected)
                    .padding(dimensionResource(id = Dimens.contentPadding)),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {
                // Weight 1 lets the label take all width left after the chevron, which pushes the
                // chevron to the row's end.
                Text(
                    modifier = Modifier.weight(1f), text = stringResource(id = AppResources.pinCodeMoreOptions),
                    style = MaterialTheme.typography.subtitle2,
                    color = AppTheme.colors().secondaryText
                )
                Icon(
                    imageVector = Icons.Rounded.ChevronRight,
                    contentDescription = stringResource(AppResources.chevronContentDescription)
                )
            }
        }

    }
}

/**
 * Draws one selectable card with an icon, a title, a subtitle and a check mark shown while
 * selected, and places optional slot content under them. Tapping fires onSelect only while the
 * card is not selected.
 */
@Composable
internal fun MobileSecurityTypeBox(
    onSelect: () -> Unit,
    isSelected: Boolean,
    securityTypeIcon: ImageVector,
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    slot: (@Composable () -> Unit)? = null
) {
    // Only the alpha animates, between 0 and 1. The 1dp border is always there, so selecting a
    // card fades its outline in without changing its size or moving the layout.
    val borderColor = animateColorAsState(
        if (isSelected) {
            AppTheme.colors().accent.copy(alpha = 1f)
        } else {
            AppTheme.colors().accent.copy(alpha = 0f)
        }
    )

    // Order matters here. clip comes before background and clickable, so the fill and the touch
    // ripple follow the card shape. clickable is disabled while selected, so tapping the current
    // choice does not call onSelect again.
    Column(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .clip(AppTheme.shapes().card)
            .background(color = AppTheme.colors().cardBackground)
            .border(width = 1.dp, color = borderColor.value, shape = AppTheme.shapes().card)
            .clickable(enabled = !isSelected, onClick = onSelect),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = Dimens.contentPadding))
        ) {

            val (
                iconRef,
                titleRef,
                subtitleRef,
                actionRef) = createRefs()

            // The guideline sits guidelineEndOffset in from the end. Title and subtitle stop at
            // it, which keeps a clear column at the end for the check icon.
            val guideline = createGuidelineFromEnd(dimensionResource(id = Dimens.guidelineEndOffset))

            val margin12 = dimensionResource(id = Dimens.titleIconMargin)

            Icon(
                imageVector = securityTypeIcon,
                contentDescription = stringResource(AppResources.securityTypeIconContentDescription),
                modifier = Modifier.constrainAs(iconRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                })

            Text(
                text = title,
                style = AppTheme.typography().title,
                modifier = Modifier.constrainAs(titleRef) {
                    top.linkTo(parent.top)
                    // The title starts after the icon, separated by the titleIconMargin dimension.
                    // fillToConstraints makes it wrap inside the space up to the guideline.
                    start.linkTo(iconRef.end, margin = margin12)
                    end.linkTo(guideline)
                    width = Dimension.fillToConstraints
                })

            CompositionLocalProvider(
                LocalContentAlpha provides ContentAlpha.disabled
            ) {
                val subtitleMargin = dimensionResource(id = Dimens.subtitleTopMargin)
                val subtitleStyle = AppTheme.typography().body
                Text(
                    modifier = Modifier.constrainAs(subtitleRef) {
                        // Unlike the title, the subtitle starts at the parent's start edge, so it
                        // sits under both the icon and the title.
                        top.linkTo(titleRef.bottom, margin = subtitleMargin)
                        start.linkTo(parent.start)
                        end.linkTo(guideline)
                        width = Dimension.fillToConstraints
                    }, text = subtitle,
                    color = AppTheme.colors().secondaryText,
                    style = subtitleStyle
                )
            }


            // The check mark lines up with the title's top at the parent's end. It fades with
            // isSelected, at the same time as the border color.
            AnimatedVisibility(
                modifier = Modifier.constrainAs(actionRef) {
                    top.linkTo(titleRef.top)
                    end.linkTo(parent.end)
                },
                visible = isSelected,
                enter = fadeIn(initialAlpha = 0f),
                exit = fadeOut(targetAlpha = 0f),
            ) {
                Icon(
                    imageVector = Icons.Rounded.CheckCircle, contentDescription = "",
                    modifier = Modifier.size(dimensionResource(id = Dimens.checkIconSize)),
                    tint = AppTheme.colors().accent
                )
            }
        }

        // Slot content goes below the padded constraint area and inside the card's Column. It
        // therefore shares the card's clip, background and border.
        if (slot != null) {
            Box(contentAlignment = Alignment.TopStart) {
                slot.invoke()
            }
        }
    }
}

/**
 * Stacks the mask card above the PIN code card, with securityTypeSpacing between them.
 */
@Composable
fun PhoneSecurityTypeLayout(
    appInfos: AppInfos,
    uim: ParentalControlUiModel,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MaskSecurityType(
            modifier = Modifier.padding(bottom = dimensionResource(id = Dimens.securityTypeSpacing)),
            appInfos = appInfos,
            isSelected = uim.securityType == MASK,
            onSelect = { uim.onSecurityTypeSelected.invoke(MASK) }
        )
        PinCodeSecurityType(
            appInfos = appInfos,
            isSelected = uim.securityType == PIN_CODE,
            onSelect = { uim.onSecurityTypeSelected.invoke(PIN_CODE) },
            onMoreOptionSelected = uim.onMoreOptionSelected
        )
    }
}

/**
 * Places the two cards in one row with equal widths, using the same model wiring as the phone
 * layout.
 */
@Composable
fun TabletSecurityTypeLayout(
    appInfos: AppInfos,
    uim: ParentalControlUiModel,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The spacing is split between the two cards so the total gap matches the phone layout.
        // For example, 16dp of securityTypeSpacing gives 8dp end padding on the mask card plus 8dp
        // start padding on the PIN card, a 16dp gap.
        val width = dimensionResource(id = Dimens.securityTypeSpacing) / 2

        // weight(1f) on both cards divides the row's width equally. The padding is applied after
        // the weight, so it goes inside each card's share of the width.
        MaskSecurityType(
            modifier = Modifier
                .weight(1f)
                .padding(end = width),
            appInfos = appInfos,
            isSelected = uim.securityType == MASK,
            onSelect = { uim.onSecurityTypeSelected.invoke(MASK) }
        )
        PinCodeSecurityType(
            modifier = Modifier
                .weight(1f)
                .padding(start = width),
            appInfos = appInfos,
            isSelected = uim.securityType == PIN_CODE,
            onSelect = { uim.onSecurityTypeSelected.invoke(PIN_CODE) },
            onMoreOptionSelected = uim.onMoreOptionSelected
        )
    }
}
