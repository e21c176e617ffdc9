/*
 * Builds a scrollable parental-control settings screen inside a Scaffold whose top bar is a header
 * with a back action. Both that header's back action and a Back key press on the scaffold call the
 * same onBackArrowClick. The body stacks the titled control, a divider, the parental-control
 * header and a change-age button, all fed by the same AppInfos and ParentalControlUiModel. The
 * button's size comes from itemModifier, which gives large screens a fixed, centered width and
 * gives other screens a full-width, padded layout.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import tv.molotov.android.parentalcontrol.settings.ParentalControlUiModel
import tv.molotov.androidcore.AppInfos

@Composable
fun ParentalControlScreen(appInfos: AppInfos, onBackArrowClick: () -> Unit, uim: ParentalControlUiModel) {
    Scaffold(
        modifier = Modifier.onKeyEvent { event ->
            if (event.key == Key.Back && event.type == KeyEventType.KeyDown) {
                // Only KeyDown is handled, so one Back press calls onBackArrowClick once; the
                // matching KeyUp falls through to false.
                onBackArrowClick()
                // Returning true marks the event as consumed, and every other key or event type
                // returns false so it keeps propagating.
                true
            } else false
        },
        topBar = {
            ScreenHeader(stringResource(Strings.breadcrumbs_parental_control), false, true, onBackArrowClick)
        }
    ) { innerPadding ->
        Surface(modifier = Modifier.fillMaxSize().padding(innerPadding), color = AppTheme.colors.background) {
            // The scroll state is remembered, so the scroll position survives recomposition, and
            // content taller than the Surface scrolls vertically.
            Column(
                modifier = Modifier.verticalScroll(
                    rememberScrollState()
                ).fillMaxWidth().padding(dimensionResource(Dimens.padding_8gu)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                showTitledControl(appInfos, uim)
                Divider(color = AppTheme.colors.outline.copy(alpha = ContentAlpha.disabled), thickness = 1.dp)
                ParentalControlHeader(appInfos, uim)
                Spacer(modifier = Modifier.height(dimensionResource(Dimens.padding_2gu)))
                // The model's updateParentalControl is passed straight through as the click
                // handler, so this screen holds no click logic of its own.
                TextButton(
                    title = stringResource(Strings.parental_control_change_age_button),
                    isEnabled = true,
                    modifier = itemModifier(appInfos, dimensionResource(Dimens.padding_1gu)),
                    onButtonClick = uim.updateParentalControl
                )
            }
        }
    }
}

/**
 * Needs a ColumnScope receiver because align(Alignment.Horizontal) is only available to children
 * of a Column.
 */
fun ColumnScope.itemModifier(appInfos: AppInfos, gutter: Dp) = alignedItemModifier(appInfos, gutter)

// Large screens get a fixed-width centered item, others fill the width with a gutter.
private fun ColumnScope.alignedItemModifier(appInfos: AppInfos, gutter: Dp) = if (appInfos.deviceInfos.isLargeScreen()) {
   // On large screens the item is 350.dp wide and the gutter is unused; the gutter is applied as
   // padding only in the full-width branch.
   Modifier.width(350.dp).align(Alignment.CenterHorizontally)
} else { Modifier.fillMaxWidth().padding(gutter).align(Alignment.CenterHorizontally) }
