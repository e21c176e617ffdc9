/*
 * Provides the app's design tokens to Compose: colors, typography and shapes are remembered,
 * published through three static composition locals, and converted into MaterialTheme values so
 * Material components and app components read the same theme.
 */
package tv.molotov.designSystem.compose.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import tv.molotov.androidcore.AppInfos
import unnamed.defaultAppColors
import unnamed.defaultAppShapes
import unnamed.defaultAppTypography
import unnamed.rememberAppColors
import unnamed.rememberAppShapes
import unnamed.rememberAppTypography

/**
 * The default factories apply only when these locals are read outside a MolotovTheme provider;
 * because the locals are static, providing a new value recomposes the whole content.
 */
val LocalAppColors = staticCompositionLocalOf { defaultAppColors() }
val LocalAppShapes = staticCompositionLocalOf { defaultAppShapes() }
val LocalAppTypography = staticCompositionLocalOf { defaultAppTypography() }

@Composable
fun MolotovTheme(appInfos: AppInfos, content: @Composable () -> Unit) {
    val colors = rememberAppColors()
    val typography = rememberAppTypography()
    // Of the three token sets, only shapes depend on appInfos.
    val shapes = rememberAppShapes(appInfos)

    CompositionLocalProvider(
        LocalAppColors provides colors,
        LocalAppTypography provides typography,
        LocalAppShapes provides shapes
    ) {
        // Bridge material
        MaterialTheme(
            colors = colors.materialColors(),
            typography = typography.materialTypography(),
            shapes = shapes.materialShapes(),
            content = content,
        )
    }
}
