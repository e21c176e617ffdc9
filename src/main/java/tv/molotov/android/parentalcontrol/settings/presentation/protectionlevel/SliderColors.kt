/*
 * Colour contract for a slider: thumb, tick and track colours as Compose State, chosen by enabled
 * and, for ticks and track, by active.
 */
package tv.molotov.android.parentalcontrol.settings.presentation.protectionlevel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

@Stable
internal interface SliderColors {
  @Composable
  fun thumbColor(enabled: Boolean): State<Color>

  @Composable
  fun tickColor(enabled: Boolean, active: Boolean): State<Color>

  @Composable
  fun trackColor(enabled: Boolean, active: Boolean): State<Color>
}
