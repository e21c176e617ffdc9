/*
 * Builds one fixed CustomColors palette from ColorPalette when the object is initialized. It
 * exposes that palette both as a static value and through a composable accessor.
 */
package unnamed

import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

object ThemeDefaults {

    /**
     * Returns the same precomputed instance on each call and reads no composition state.
     */
    @JvmStatic
    @Composable
    fun composedDefaultColors(): CustomColors = defaultColors

    @JvmStatic
    val defaultColors: CustomColors = ColorPalette.let {
        // The arguments are positional, so their order must match the CustomColors constructor.
        // textErrLight and overlayMid are each passed twice, and shadowLight fills all four
        // on-color slots except onPrimary.
        CustomColors(
            it.blueDeep,
            it.blueMid,
            it.blueLime,
            lightColors(
                primary = it.borderOrange,
                primaryVariant = it.textSuperLight,
                secondary = it.textLight,
                secondaryVariant = it.blueTurk,
                background = it.blueDeep,
                surface = it.blueMid,
                error = it.shadowMid,
                onPrimary = it.black,
                onSecondary = it.shadowLight,
                onBackground = it.shadowLight,
                onSurface = it.shadowLight,
                onError = it.shadowLight,
            ),
            it.textErrLight,
            it.toggleON,
            it.errorRed,
            it.serrorRed,
            it.shadowLight,
            it.overlayMid,
            it.textErrLight,
            it.overlayMid,
            it.toggleOFF,
            it.destructiveDark,
            it.borderLightBlue,
        )
    }
}
