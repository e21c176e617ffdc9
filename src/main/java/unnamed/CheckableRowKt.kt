/*
 * Renders one selectable device row with an icon, a one-line title, a "last connected" subtitle
 * and a checkbox, placed inside a ConstraintLayout by the constraint helpers. The row keeps no
 * checked state of its own. It shows uim.isSelected and sends every change back through
 * uim.onDeviceSelected, either from the checkbox via CheckedChangeListener or from a center-key
 * release on the row itself.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CheckableRow(uim: DeviceUiModel, modifier: Modifier = Modifier) {
    // Modifier order sets the spacing: the 10 dp horizontal padding sits outside the focus border
    // and background, while the final 12/8 dp padding insets the content inside the card.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .onKeyEvent {
                // Only KeyUp is matched, so one press toggles once instead of also firing on
                // KeyDown. The new value is the negation of the current one, e.g. isSelected false
                // leads to onDeviceSelected(true).
                if (it.key == Key.DirectionCenter && it.type == KeyEventType.KeyUp) {
                    uim.onDeviceSelected(!uim.isSelected)
                    // Returning true consumes the center-key release, while any other key returns
                    // false so it keeps propagating, for example for D-pad focus movement.
                    return@onKeyEvent true
                }
                return@onKeyEvent false
            }
            .addBorderOnFocus(AppTheme.colors().highlight())
            .background(color = AppTheme.colors().surface())
            .clip(shape = AppTheme.shapes().card())
            .padding(
                horizontal = 12.dp,
                vertical = 8.dp,
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Title and subtitle are linked to each other between the parent's top and bottom and span
        // horizontally from the icon to the checkbox.
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // Create references for each composable to be laid out
            val (icon, title, subtitle, checkbox) = createRefs()
            // A null contentDescription leaves the icon out of accessibility services.
            Image(
                painterResource(id = uim.iconRes),
                contentDescription = null,
                modifier = Modifier.constrainAs(icon, IconConstraint::constrainIcon)
            )
            // Because the title width is filled to its constraints, a long title ellipsizes at the
            // checkbox margin instead of pushing the checkbox.
            Text(
                text = uim.title,
                textAlign = TextAlign.Start,
                modifier = Modifier.constrainAs(title, TitleConstraint(icon, checkbox, subtitle)::constrainTitle),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // uim.lastConnectedAt is passed as the format argument of
            // StringResources.lastConnected, and the result may wrap to two lines before
            // ellipsizing.
            Text(
                text = stringResource(id = StringResources.lastConnected, uim.lastConnectedAt),
                textAlign = TextAlign.Start,
                modifier = Modifier.constrainAs(subtitle, SubtitleConstraint(title, icon, checkbox)::constrainSubtitle),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // Unlike the key path, this callback passes the checkbox's reported value straight
            // through rather than negating isSelected.
            Checkbox(
                checked = uim.isSelected,
                onCheckedChange = CheckedChangeListener(uim)::onCheckedChange,
                modifier = Modifier.constrainAs(checkbox, CheckboxConstraint::constrainCheckbox),
                colors = CheckboxDefaults.colors(
                    checkedColor = AppTheme.colors().highlight()
                )
            )
        }
    }
}
