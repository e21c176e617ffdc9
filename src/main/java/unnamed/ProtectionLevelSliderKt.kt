/*
 * Shows a parental-control protection level picker: a stepped slider above a card holding a
 * subtitle. ProtectionLevelScreen stacks ProtectionLevelSlider over a shadowed, clipped card
 * filled by showSubtitle. The slider keeps its position in remembered local state, seeded from the
 * model's current level. In this file the model is changed only through updateProtectionLevel, on
 * a confirm key. showProtectionBar is drawn under the slider from the same clamped progress and
 * focus flag.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.key
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import tv.molotov.android.parentalcontrol.settings.ParentalControlUiModel
import tv.molotov.android.parentalcontrol.settings.ParentalControlUiModel.ProtectionLevel
import tv.molotov.android.parentalcontrol.settings.ParentalControlUiModel.SecurityType
import tv.molotov.androidcore.AppInfos

/**
 * Lays out the slider and the subtitle card in one full-width column, top-aligned and centred
 * horizontally.
 */
@Composable
internal fun ProtectionLevelScreen(uim: ParentalControlUiModel, appInfos: AppInfos, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // threshold selection
        ProtectionLevelSlider(uim, appInfos)
        Box(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .shadow(elevation = 1.dp, shape = MaterialTheme.shapes.medium)
                .clip(MaterialTheme.shapes.medium)
                .background(AppTheme.colors.cardBackground),
            contentAlignment = Alignment.CenterStart,
        ) {
            showSubtitle(uim, appInfos)
        }
    }
}

@Composable
internal fun ProtectionLevelSlider(uim: ParentalControlUiModel, appInfos: AppInfos) {
    val (sliderPosition, setSliderPosition) = remember {
        // Maps the ordinal onto quarter positions, matching the 0.25 key step, so ordinal 2 starts
        // at 0.5; remember keeps this seed even if the model's level later changes.
        mutableStateOf(uim.protectionLevel.ordinal / 4F)
    }
    Box(
        modifier = Modifier
            .padding(bottom = dimensionResource(R.dimen.protection_level_slider_bottom_padding))
            .width(dimensionResource(R.dimen.protection_level_slider_width)),
        contentAlignment = Alignment.Center,
    ) {
        // Under MASK security the top position is out of reach, so every clamp below uses 0.75
        // instead of 1.
        val endPos = if (uim.securityType == SecurityType.MASK) 0.75F else 1F
        // A position of 1 left over from a non-MASK state is rewritten during composition, which
        // triggers another recomposition with 0.75.
        if (uim.securityType == SecurityType.MASK && sliderPosition == 1F) {
            setSliderPosition(0.75F)
        }
        // Drawing, key steps and the confirmed level all read this clamped value, never the raw
        // state.
        val progress = sliderPosition.coerceIn(0F, endPos)
        // check focus
        var isFocused by remember { mutableStateOf(false) }
        // Position-to-level mapping relies on this declaration order of the enum.
        val levels = enumValues<ProtectionLevel>()
        val steps = levels.size - 2
        // compute colors
        val colors = sliderColors()
        Slider(
            value = progress,
            onValueChange = { newValue -> setSliderPosition(newValue) },
            onValueChangeFinished = {},
            steps = steps,
            colors = colors,
            modifier = Modifier
                .onKeyEvent {
                    // remote keys move the slider by a quarter, confirm keys apply the selected level
                    if (it.type == KeyEventType.KeyDown) {
                        when (it.key) {
                            Key.ButtonR1,
                            Key.DirectionRight,
                            -> {
                                // Steps from the clamped progress, so under MASK pressing right at
                                // 0.75 gives 1.0, which is clamped back to 0.75.
                                setSliderPosition((progress + 0.25F).coerceIn(0F, endPos))
                                return@onKeyEvent true
                            }
                            Key.ButtonL1,
                            Key.DirectionLeft,
                            -> {
                                setSliderPosition((progress - 0.25F).coerceIn(0F, endPos))
                                return@onKeyEvent true
                            }
                            Key.Enter,
                            Key.ButtonA,
                            Key.DirectionCenter,
                            -> {
                                // Index is progress times the last index, truncated; with five
                                // levels 0.5 gives index 2, and a value between stops from
                                // dragging rounds down.
                                uim.updateProtectionLevel(levels[(progress * (levels.size - 1)).toInt()])
                                return@onKeyEvent true
                            }
                            // Returning true consumes Up, so the key is not passed on to parent
                            // handlers.
                            Key.DirectionUp -> {
                                return@onKeyEvent true
                            }

                            else -> {
                                // Unhandled keys return false so other handlers can still act on
                                // them.
                                return@onKeyEvent false
                            }
                        }
                    } else {
                        // Key-up and other event types are not consumed; only key-down moves or
                        // confirms.
                        return@onKeyEvent false
                    }
                }
                .onFocusChanged { isFocused = it.isFocused },
        )
        // The bar is fed the clamped progress, not the stored position, and the tracked focus
        // flag.
        showProtectionBar(levels, progress, uim, appInfos, isFocused)
    }
}
