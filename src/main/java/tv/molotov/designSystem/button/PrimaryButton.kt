/*
 * Draws a 48dp-high primary button with theme colours and a text label. The caller owns the
 * enabled flag and the click handler. Vertical padding and corner radius come from dimension
 * resources, content alpha follows the enabled flag, and all of it is passed to a Material Button.
 */
package tv.molotov.designSystem.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import tv.molotov.designSystem.R
import unnamed.AppTheme

@Composable
fun PrimaryButton(
    text: String,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val verticalPadding = dimensionResource(id = R.dimen.primary_button_vertical_padding)
    val buttonRadius = dimensionResource(id = R.dimen.primary_button_radius)
    // Content alpha is provided around the Button so its text draws at high alpha when enabled and
    // at disabled alpha otherwise.
    CompositionLocalProvider(
        LocalContentAlpha provides if (enabled) ContentAlpha.high else ContentAlpha.disabled,
    ) {
        // The 48dp height is chained after the caller's modifier. The theme's small shape is
        // copied with every corner set to the resource radius. Padding is set only vertically.
        Button(
            modifier = modifier.height(48.dp),
            enabled = enabled,
            shape = AppTheme.shapes.small.copy(CornerSize(buttonRadius)),
            contentPadding = PaddingValues(vertical = verticalPadding),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppTheme.colors.primary,
                contentColor = AppTheme.colors.onPrimary
            ),
            onClick = { onClick() },
            content = {
                Text(text = text)
            }
        )
    }
}
