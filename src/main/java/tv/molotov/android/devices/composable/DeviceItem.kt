/*
 * Renders one selectable device row: an icon, a one-line title, a last-connection line of up to
 * two lines and a checkbox, placed by a ConstraintLayout inside a padded, themed box. The checked
 * state is read from the model, and every change goes back through the model's callback, whether
 * it comes from a checkbox click or a D-pad center key release on the box. The row keeps no state
 * of its own, so what it shows changes only when the model reports a new value.
 */
package tv.molotov.android.devices.composable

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
import androidx.constraintlayout.compose.Dimension

import unnamed.AppTheme
import unnamed.DeviceUiModel
import unnamed.StringIds

@Composable
fun DeviceItem(uim: DeviceUiModel, modifier: Modifier = Modifier) {
    // The 10dp horizontal padding is applied before the background, so it leaves a gap outside the
    // surface colour, while the 12dp/8dp padding is applied last and insets the content inside it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .onKeyEvent {
                // Toggle the checkbox when the D-pad center key is released
                if (it.key == Key.DirectionCenter && it.type == KeyEventType.KeyUp) {
                    // Passes the negation of the current state, so a row reporting false asks the
                    // callback for true.
                    uim.onCheckedChange().invoke(!uim.isChecked())
                    // Returning true consumes the key release, while key presses and other keys
                    // return false and pass on to other handlers.
                    true
                } else false
            }
            .addBorderOnFocus(
                AppTheme.colors().accent()
            )
            .background(AppTheme.colors().surface())
            .clip(AppTheme.shapes().card())
            .padding(horizontal = 12.dp, vertical = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            // The four references let the children be linked to each other as well as to the
            // parent.
            val (image, title, lastConnectedAt, checkbox) = createRefs()
            Image(
                painter = painterResource(id = uim.imageRes()),
                contentDescription = null,
                modifier = Modifier.constrainAs(image) {
                    // Linking both top and bottom to the parent centres the fixed-width icon
                    // vertically.
                    width = Dimension.value(50.dp)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                },
            )
            Text(
                text = uim.title(),
                modifier = Modifier.constrainAs(title) {
                    // The width fills the space between icon end + 8dp and checkbox start − 8dp,
                    // so a long title is cut with an ellipsis instead of running under the
                    // checkbox.
                    width = Dimension.fillToConstraints
                    top.linkTo(parent.top)
                    start.linkTo(image.end, margin = 8.dp)
                    end.linkTo(checkbox.start, margin = 8.dp)
                    // Linking the title and the timestamp to each other forms a vertical chain,
                    // which centres the pair as a block within the row's height.
                    bottom.linkTo(lastConnectedAt.top)
                },
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Text(
                text = stringResource(StringIds.lastConnectedAt, uim.lastConnectedAt()),
                modifier = Modifier.constrainAs(lastConnectedAt) {
                    width = Dimension.fillToConstraints
                    top.linkTo(title.bottom)
                    start.linkTo(image.end, margin = 8.dp)
                    end.linkTo(checkbox.start, margin = 8.dp)
                    bottom.linkTo(parent.bottom)
                },
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )

            Checkbox(
                checked = uim.isChecked(),
                onCheckedChange = { uim.onCheckedChange().invoke(it) },
                modifier = Modifier.constrainAs(checkbox) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
                colors = CheckboxDefaults.colors(
                    checkedColor = AppTheme.colors().accent(),
                )
            )
        }

    }
}
