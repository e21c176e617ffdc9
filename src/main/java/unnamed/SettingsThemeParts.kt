package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

// The settings screens' names for the theme's colours, as extensions of the built theme (members
// that a theme owner adds win): the text colours are the content colour, a secondary text and a
// divider the content colour faded.

val AppColors.textPrimary: Color get() = onSurface

val AppColors.textSecondary: Color get() = onSurface.copy(alpha = 0.7f)

val AppColors.divider: Color get() = onSurface.copy(alpha = 0.12f)

val AppColors.background: Color get() = surface

val AppTypography.body1: TextStyle get() = body
