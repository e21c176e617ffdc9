package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Colors
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

/** The password screens' state under the name the Compose screens give it. */
typealias CheckOrCreatePasswordUiState = CheckOrCreatePasswordUiModel

/** The password screens' theme names for the app's colours: accents are the brand colour. */
val AppColors.accent: Color get() = primary

/** The colour that picks out a word in a text (the brand colour). */
val AppColors.highlight: Color get() = primary

/** Text and icons on the screens' background. */
val AppColors.content: Color get() = onSurface

val AppColors.backgroundColor: Color get() = surface

/** The colours as Material's, for the components that read those. */
val AppColors.material: Colors get() = materialColors()

/** The shape of a text field. */
val AppShapes.textField: RoundedCornerShape get() = small

/** The style of a field's label. */
val AppTypography.label: TextStyle get() = body

/**
 * A screen's top bar: the back arrow, which calls [onNavigationClick], and the title; a search icon
 * when [hasSearch]. On TV the arrow is left out (the remote's back key goes back).
 */
@Composable
fun ScreenHeader(title: String, isTv: Boolean, hasSearch: Boolean, onNavigationClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (!isTv) {
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = null,
                tint = AppTheme.colors.content,
                modifier = Modifier.clickable { onNavigationClick() }.padding(end = 16.dp)
            )
        }
        Text(text = title, style = AppTheme.typography.title, color = AppTheme.colors.content, modifier = Modifier.weight(1f))
        if (hasSearch) {
            Icon(imageVector = Icons.Default.Search, contentDescription = null, tint = AppTheme.colors.content)
        }
    }
}

/** The forgotten-password caption inside a border of [borderColor] (the focus colour when focused). */
@Composable
internal fun FocusBorderContent(modifier: Modifier, borderColor: Color) {
    Text(
        text = stringResource(R.string.parental_password_forgotten),
        modifier = modifier
            .border(width = 1.dp, color = borderColor, shape = AppTheme.shapes.textField)
            .padding(8.dp),
        style = AppTheme.typography.body.copy(textDecoration = TextDecoration.Underline)
    )
}
