/*
 * Builds the parental control screen pieces for picking a security type: selectable option cards,
 * a divider-topped row that opens further options, and two layouts that place two options stacked
 * or side by side. The column and row layouts read the current choice from uim.securityType on
 * each composition and turn it into the isSelected flags. Selecting an option calls
 * uim.updateSecurityType with MASK or PIN_CODE, and the further-options callback is
 * uim.onViewMoreClick passed through unchanged. SecurityOptionCard gets its selected look from the
 * flag alone, and it keeps no selection state of its own.
 */
package unnamed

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
import androidx.compose.runtime.getValue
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
import tv.molotov.androidcore.AppInfos

/**
 * A divider followed by a tappable row with a label and a chevron; when enabled is false the row
 * stays visible but ignores taps.
 */
@Composable
fun MoreOptionsRow(
    enabled: Boolean,
    onMoreOptionSelected: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Inset horizontally and drawn at 15% of the theme divider colour, so it separates the row
        // without standing out.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.security_type_divider_horizontal_padding)),
            color = AppTheme.colors.divider.copy(alpha = 0.15f),
            thickness = 1.dp
        )
        // Dims content that takes its default tint from the content alpha, such as the chevron
        // Icon, whatever the enabled flag is.
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.disabled) {
            // Clickable comes before padding, so the padded area is part of the touch target.
            Row(
                modifier = Modifier
                    .clickable(enabled = enabled, onClick = { onMoreOptionSelected() })
                    .padding(dimensionResource(R.dimen.security_type_content_padding)),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(id = R.string.parental_control_more_options),
                    modifier = Modifier.weight(weight = 1f),
                    color = AppTheme.colors.secondaryText,
                    style = MaterialTheme.typography.subtitle2
                )
                Icon(
                    imageVector = Icons.Rounded.ChevronRight,
                    contentDescription = stringResource(id = R.string.parental_control_more_options_icon_description)
                )
            }
        }
    }
}

/**
 * The card is clickable only while unselected, so onSelect fires only when the choice changes and
 * never on a repeated tap of the current option.
 */
@Composable
fun SecurityOptionCard(
    onSelect: () -> Unit,
    selected: Boolean,
    securityTypeIcon: ImageVector,
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    content: (@Composable () -> Unit)? = null
) {
    // Both targets use the accent colour and differ only in alpha, 1 or 0, so the border fades in
    // and out instead of jumping. The 1dp border is always drawn, which keeps the card size the
    // same in both states.
    val borderColor by animateColorAsState(
        if (selected) AppTheme.colors.accent.copy(alpha = 1f) else AppTheme.colors.accent
            .copy(alpha = 0f)
    )
    // Clip comes before background and clickable, so the fill and the touch ripple follow the card
    // shape and don't spill past its corners.
    Column(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .clip(AppTheme.shapes.card)
            .background(AppTheme.colors.cardBackground)
            .border(
                width = 1.dp,
                color = borderColor,
                shape = AppTheme.shapes.card
            )
            .clickable(enabled = !selected, onClick = { onSelect() }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.security_type_content_padding))
        ) {
            val (
                securityTypeIconRef,
                titleRef,
                subtitleRef,
                optionSelectedRef,
            ) = createRefs()

            // Keeps the texts clear of the selection indicator on the end side
            val rightLineGuideline = createGuidelineFromEnd(dimensionResource(R.dimen.security_type_end_guideline_offset))
            Icon(
                imageVector = securityTypeIcon,
                contentDescription = stringResource(id = R.string.parental_control_security_type_icon_description),
                modifier = Modifier.constrainAs(securityTypeIconRef, TopStartConstraint)
            )
            // The title sits between the icon's end plus this margin and the guideline;
            // fillToConstraints makes long titles wrap inside that span.
            val titleStartMargin = dimensionResource(R.dimen.security_type_icon_title_spacing)
            Text(
                text = title,
                modifier = Modifier.constrainAs(titleRef) {
                    width = Dimension.fillToConstraints
                    top.linkTo(parent.top)
                    start.linkTo(securityTypeIconRef.end, margin = titleStartMargin)
                    end.linkTo(rightLineGuideline)
                },
                style = AppTheme.typography.title
            )
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.disabled) {
                // The subtitle starts at the parent start, under the icon rather than aligned with
                // the title, and ends at the same guideline.
                val subtitleTopMargin = dimensionResource(R.dimen.security_type_title_subtitle_spacing)
                Text(
                    text = subtitle,
                    modifier = Modifier.constrainAs(subtitleRef) {
                        width = Dimension.fillToConstraints
                        top.linkTo(titleRef.bottom, margin = subtitleTopMargin)
                        start.linkTo(parent.start)
                        end.linkTo(rightLineGuideline)
                    },
                    color = AppTheme.colors.secondaryText,
                    style = AppTheme.typography.subtitle
                )
            }
            // The explicit Column receiver picks the ColumnScope overload, and the fade specs
            // replace its default enter and exit transitions. No other element links to the check
            // mark, so hiding it doesn't move the texts.
            this@Column.AnimatedVisibility(
                visible = selected,
                modifier = Modifier.constrainAs(optionSelectedRef) {
                    top.linkTo(titleRef.top)
                    end.linkTo(parent.end)
                },
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Icon(
                    imageVector = Icons.Rounded.CheckCircle,
                    contentDescription = stringResource(id = R.string.parental_control_option_selected_description),
                    tint = AppTheme.colors.success
                )
            }
        }
        // Optional extra content goes below the header, still inside the card's border and click
        // area.
        content?.let {
            Box(contentAlignment = Alignment.TopStart) {
                it()
            }
        }
    }
}

/**
 * Stacks the two options vertically, with the option spacing below the first one only.
 */
@Composable
fun SecurityOptionsColumn(
    appInfos: AppInfos,
    uim: ParentalControlUiModel,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // If securityType is neither MASK nor PIN_CODE, both flags are false and neither card
        // shows as selected.
        val maskSecurityOptionSelected =
            uim.securityType == ParentalControlUiModel.SecurityType.MASK

        SecurityOffItem(
            appInfos = appInfos,
            onSelect = {
                uim.updateSecurityType(ParentalControlUiModel.SecurityType.MASK)
            },
            isSelected = maskSecurityOptionSelected,
            modifier = Modifier
                .padding(bottom = dimensionResource(R.dimen.security_type_option_spacing))
        )

        val pinSecurityOptionSelected =
            uim.securityType == ParentalControlUiModel.SecurityType.PIN_CODE

        // No modifier is passed here, so this item uses its default and adds no spacing of its
        // own.
        LockSecurityItem(
            appInfos = appInfos,
            onSelect = { uim.updateSecurityType(ParentalControlUiModel.SecurityType.PIN_CODE) },
            isSelected = pinSecurityOptionSelected,
            onMoreOptionSelected = uim.onViewMoreClick
        )
    }
}

/**
 * Puts the two options side by side with equal widths from weight 1f each.
 */
@Composable
fun SecurityOptionsRow(
    appInfos: AppInfos,
    uim: ParentalControlUiModel,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Each item gets half the spacing on the side facing the other. For example, a 16dp
        // spacing gives 8dp end padding plus 8dp start padding, so the gap is 16dp, the same as in
        // the column.
        val contentPadding = dimensionResource(R.dimen.security_type_option_spacing) / 2

        val maskSecurityOptionSelected =
            uim.securityType == ParentalControlUiModel.SecurityType.MASK

        SecurityOffItem(
            appInfos = appInfos,
            onSelect = { uim.updateSecurityType(ParentalControlUiModel.SecurityType.MASK) },
            isSelected = maskSecurityOptionSelected,
            modifier = Modifier
                .weight(weight = 1f)
                .padding(end = contentPadding)
        )

        val pinSecurityOptionSelected =
            uim.securityType == ParentalControlUiModel.SecurityType.PIN_CODE

        LockSecurityItem(
            appInfos = appInfos,
            onSelect = { uim.updateSecurityType(ParentalControlUiModel.SecurityType.PIN_CODE) },
            isSelected = pinSecurityOptionSelected,
            onMoreOptionSelected = uim.onViewMoreClick,
            modifier = Modifier
                .weight(weight = 1f)
                .padding(start = contentPadding)
        )
    }
}
