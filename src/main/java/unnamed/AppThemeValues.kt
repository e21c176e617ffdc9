package unnamed

import androidx.compose.material.Colors
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import tv.molotov.androidcore.AppInfos

/** The app's colours for the composables under MolotovTheme, bridged to Material's. */
class AppColors(
    val primary: Color,
    val onPrimary: Color,
    val surface: Color,
    val onSurface: Color,
) {
    fun materialColors(): Colors =
        darkColors(primary = primary, onPrimary = onPrimary, surface = surface, onSurface = onSurface)

    /** Texts that act (links, a remove button's label), a switch's on and off states, used and free memory. */
    val actionText: Color get() = primary
    val switchOnIndicator: Color get() = primary
    val switchOffIndicator: Color get() = onSurface
    val memoryUsed: Color get() = primary
    val memoryNotUsed: Color get() = onSurface
}

/** The app's text styles, bridged to Material's typography. */
class AppTypography(val title: TextStyle, val body: TextStyle) {
    fun materialTypography(): Typography = Typography(h6 = title, body1 = body)

    /** Material's names for the same styles; a button's label is Material's. */
    val h6: TextStyle get() = title
    val body1: TextStyle get() = body
    val button: TextStyle get() = materialTypography().button
}

/** The app's shapes, bridged to Material's. */
class AppShapes(val small: RoundedCornerShape, val medium: RoundedCornerShape) {
    fun materialShapes(): Shapes = Shapes(small = small, medium = medium)
}

fun defaultAppColors() = AppColors(
    primary = Color(0xFFFFD400),
    onPrimary = Color(0xFF000000),
    surface = Color(0xFF1A1A1A),
    onSurface = Color(0xFFFFFFFF),
)

fun defaultAppTypography() = AppTypography(
    title = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold),
    body = TextStyle(fontSize = 14.sp),
)

fun defaultAppShapes() = AppShapes(small = RoundedCornerShape(4.dp), medium = RoundedCornerShape(8.dp))

/** The colours from the colour resources, so that a configuration's resources decide them. */
@Composable
fun rememberAppColors(): AppColors {
    val primary = colorResource(R.color.theme_primary)
    val onPrimary = colorResource(R.color.theme_on_primary)
    val surface = colorResource(R.color.theme_surface)
    val onSurface = colorResource(R.color.theme_on_surface)
    return remember(primary, onPrimary, surface, onSurface) { AppColors(primary, onPrimary, surface, onSurface) }
}

@Composable
fun rememberAppTypography(): AppTypography = remember { defaultAppTypography() }

/** Rounder corners in landscape (the TV and tablet faces). */
@Composable
fun rememberAppShapes(appInfos: AppInfos): AppShapes = remember(appInfos.isLandscape) {
    if (appInfos.isLandscape) AppShapes(RoundedCornerShape(8.dp), RoundedCornerShape(12.dp)) else defaultAppShapes()
}
