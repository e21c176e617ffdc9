package unnamed

import androidx.compose.material.SliderColors as MaterialSliderColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import tv.molotov.android.parentalcontrol.settings.presentation.protectionlevel.SliderColors

/**
 * The parental control's level slider: Compose's Material slider (its value, steps, drag and
 * keys), in the colours of [SliderColors]; the level bar draws its levels over it.
 */
@Composable
internal fun Slider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    steps: Int = 0,
    onValueChangeFinished: (() -> Unit)? = null,
    colors: SliderColors,
) {
    androidx.compose.material.Slider(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        steps = steps,
        onValueChangeFinished = onValueChangeFinished,
        colors = object : MaterialSliderColors {
            @Composable
            override fun thumbColor(enabled: Boolean): State<Color> = colors.thumbColor(enabled)

            @Composable
            override fun trackColor(enabled: Boolean, active: Boolean): State<Color> = colors.trackColor(enabled, active)

            @Composable
            override fun tickColor(enabled: Boolean, active: Boolean): State<Color> = colors.tickColor(enabled, active)
        },
    )
}

/**
 * The level slider's colours: its thumb, and a track (with its ticks) in one colour, as the level
 * bar wants them. The thumb's border, icon and circle colours are those the bar draws its thumb in.
 */
internal object SliderColorsFactory {
    fun colors(
        mainThumbColor: Color,
        mainThumbBorderColor: Color,
        mainThumbIconColor: Color,
        mainThumbCircleColor: Color,
        trackColor: Color,
    ): SliderColors = LevelSliderColors(mainThumbColor, trackColor)

    private class LevelSliderColors(private val thumb: Color, private val track: Color) : SliderColors {
        @Composable
        override fun thumbColor(enabled: Boolean): State<Color> = rememberUpdatedState(thumb)

        @Composable
        override fun tickColor(enabled: Boolean, active: Boolean): State<Color> = rememberUpdatedState(track)

        @Composable
        override fun trackColor(enabled: Boolean, active: Boolean): State<Color> = rememberUpdatedState(track)
    }
}
