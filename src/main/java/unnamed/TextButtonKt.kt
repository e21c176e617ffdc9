/*
 * Draws a 48 dp high Material button with one text label, using the theme's primary colors and a
 * corner radius and vertical padding taken from dimension resources. When disabled, the button
 * also lowers the content alpha, not only passing enabled to Button.
 */
package unnamed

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

@Composable
fun TextButton(
    text: String,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val verticalPadding = dimensionResource(R.dimen.primary_button_vertical_padding)
    val cornerRadius = dimensionResource(id = R.dimen.primary_button_radius)

    // Provided around the Button so the Text inside reads high alpha when enabled and the disabled
    // alpha otherwise.
    CompositionLocalProvider(
        LocalContentAlpha provides if (enabled) ContentAlpha.high else ContentAlpha.disabled
    ) {
        Button(
            onClick = onClick,
            modifier = modifier
                .height(TextButtonHeight),
            enabled = enabled,
            shape = AppTheme.shapes.medium.copy(all = CornerSize(cornerRadius)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppTheme.colors.primary,
                contentColor = AppTheme.colors.onPrimary,
            ),
            contentPadding = PaddingValues(
                vertical = verticalPadding,
            )
        ) {
            Text(
                text = text
            )
        }
    }
}

private val TextButtonHeight = 48.dp
