/*
 * Draws a progress panel from a ProgressUim. A circular indicator and a count label sit in a box.
 * In compact mode a title and a description follow. An action button appears when the caller
 * allows it and at least one item is selected. The button's click and a D-pad center key release
 * both call uim.onClick. The two focus requesters let callers move focus onto the button and
 * decide where left navigation from it goes.
 */
package unnamed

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

@Composable
internal fun ProgressActionPanel(
    modifier: Modifier = Modifier,
    uim: ProgressUim,
    showButton: Boolean,
    focusRequester: FocusRequester = FocusRequester(),
    leftFocusRequester: FocusRequester = FocusRequester(),
) {

    // A null total falls back to progress itself. For example, progress 3 with no total draws a
    // full ring labelled 3/3.
    val total = uim.total ?: uim.progress
    val resources = LocalContext.current.resources

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // In compact mode the box only wraps its content, which leaves room for the title and
        // description below. Otherwise it takes the full available height.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .then(
                    if (uim.isCompact) Modifier.wrapContentHeight()
                    else Modifier.fillMaxHeight()
                )
                .padding(
                    top = dimensionResource(Dimens.spacing),
                    bottom = dimensionResource(Dimens.spacing),
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Gives the ring's fill fraction, for example 3 of 4 gives 0.75. A zero total yields
            // 0f rather than dividing by zero, which covers a null total with zero progress.
            val progress = if (total == 0) 0f else uim.progress / total.toFloat()
            CircularProgressIndicator(
                progress = progress,
                modifier = Modifier
                    .size(100.dp)
                    .align(Alignment.Center),
                color = AppTheme.colors().accent(),
            )

            // Zero progress shows the pending string instead of "0/total". Any other value shows a
            // label such as "3/4".
            Text(
                text = if (uim.progress == 0) stringResource(StringResources.progressPending) else "${uim.progress}/$total",
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.Center),
                color = AppTheme.colors().accent(),
                style = AppTheme.typography().heading(),
            )
        }

        // The title and description are composed only in compact mode and are centered
        // horizontally in the column.
        if (uim.isCompact) {
            Text(
                text = stringResource(StringResources.compactTitle),
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.CenterHorizontally)
                    .padding(
                        start = dimensionResource(Dimens.spacing),
                        end = dimensionResource(Dimens.spacing),
                    ),
                style = AppTheme.typography().heading(),
            )

            Text(
                text = stringResource(StringResources.compactDescription),
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.CenterHorizontally)
                    .padding(
                        start = dimensionResource(Dimens.spacing),
                        top = dimensionResource(Dimens.descriptionTopSpacing),
                        end = dimensionResource(Dimens.spacing),
                        bottom = dimensionResource(Dimens.spacing),
                    ),
                textAlign = TextAlign.Center,
                style = AppTheme.typography().body()
            )
        }

        // This count of selected items drives both whether the button exists and the plural text
        // on it.
        val actionItemsCount = uim.items.count { it.isSelected }
        // When this is false, no button is composed at all; the code does not show a disabled one.
        val isButtonEnabled = showButton && actionItemsCount > 0

        val buttonFocusRequester = focusRequester
        val leftButtonFocusRequester = leftFocusRequester

        if (isButtonEnabled) {
            // The button registers focusRequester so callers can request focus on it. Its focus
            // order sends left navigation to leftFocusRequester.
            Button(
                onClick = { uim.onClick() },
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    // releasing the D-pad center key triggers the action
                    .onKeyEvent {
                        // Only the key-up of the D-pad center key runs the action and consumes the
                        // event. Key-down and every other key return false and pass on.
                        if (it.key == Key.DirectionCenter && it.type == KeyEventType.KeyUp) {
                            uim.onClick()
                            true
                        } else false
                    }
                    .focusRequester(buttonFocusRequester)
                    .focusOrder(buttonFocusRequester) {
                        (leftButtonFocusRequester).also { left = it }
                    }
                    .focusBorder(AppTheme.colors().focusHighlight()),
                colors = ButtonDefaults.buttonColors(backgroundColor = AppTheme.colors().accent()),
            ) {
                // getQuantityString picks the plural form for the count and also inserts the count
                // as the format argument, so two selected items give the form for 2 with "2"
                // filled in.
                Text(text = resources.getQuantityString(Plurals.selectedItemsAction, actionItemsCount, actionItemsCount))
            }
        }
    }
}
