package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.text.TextStyle
import androidx.compose.foundation.shape.RoundedCornerShape

// The settings screens' names for the theme's colours, as extensions of the built theme (members
// that a theme owner adds win): the text colours are the content colour, a secondary text and a
// divider the content colour faded.

val AppColors.textPrimary: Color get() = onSurface

val AppColors.textSecondary: Color get() = onSurface.copy(alpha = 0.7f)

val AppColors.divider: Color get() = onSurface.copy(alpha = 0.12f)

val AppColors.background: Color get() = surface

// The parental control level bar: the slider's accent is the brand colour, its thumb circle and the
// security icons the content colour, a level out of reach the content colour faded.

val AppColors.sliderAccent: Color get() = primary

val AppColors.sliderCircle: Color get() = onSurface

val AppColors.securityIcon: Color get() = onSurface

val AppColors.inactiveTrack: Color get() = onSurface.copy(alpha = 0.38f)

val AppColors.cardBackground: Color get() = onSurface.copy(alpha = 0.08f).compositeOver(surface)

// The security type cards: a secondary text, a success mark (green), the focus border the brand
// colour, the item background the card background; their shapes the medium shape; their title and
// subtitle styles the title and body styles.

val AppColors.secondaryText: Color get() = textSecondary

val AppColors.success: Color get() = Color(0xFF2EA043)

val AppColors.focusBorder: Color get() = primary

val AppColors.itemBackground: Color get() = cardBackground

val AppShapes.card: RoundedCornerShape get() = medium

val AppShapes.itemShape: RoundedCornerShape get() = medium

val AppTypography.subtitle: TextStyle get() = body

val AppTypography.titleStyle: TextStyle get() = title

val AppTypography.subtitleStyle: TextStyle get() = body

val AppTypography.sectionTitle: TextStyle get() = title

// The PIN code's digit cells.
val AppTypography.h5: TextStyle get() = title

// The notification settings: an unchecked box's border the content colour faded, its header the
// title style.

val AppColors.border: Color get() = onSurface.copy(alpha = 0.6f)

val AppTypography.header: TextStyle get() = title
