package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import tv.molotov.designSystem.compose.theme.LocalAppColors
import tv.molotov.designSystem.compose.theme.LocalAppShapes
import tv.molotov.designSystem.compose.theme.LocalAppTypography

/**
 * The colours, typography and shapes that MolotovTheme provides to the composables under it (the
 * defaults when no MolotovTheme is above).
 */
object AppTheme {
    val colors
        @Composable @ReadOnlyComposable get() = LocalAppColors.current

    val typography
        @Composable @ReadOnlyComposable get() = LocalAppTypography.current

    val shapes
        @Composable @ReadOnlyComposable get() = LocalAppShapes.current
}
