/*
 * Builds the TV protection-level screen as a slider stacked above a shadowed card that holds the
 * caption, with both reading the same ui model. The slider keeps its own position as a float in
 * 0.25 steps, seeded from the current level's ordinal. It handles remote and gamepad keys itself,
 * and a level is reported back through uim.onLevelSelected only when a confirm key is pressed. The
 * same coerced position also drives ProtectionLevelImages, so the images follow the slider.
 */
package tv.molotov.android.parentalcontrol.settings.presentation.protectionlevel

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
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import tv.molotov.android.parentalcontrol.settings.ParentalControlUiModel
import tv.molotov.androidcore.AppInfos
import unnamed.AppTheme
import unnamed.Dimens

@Composable
fun TvProtectionLevelLayout(
    uim: ParentalControlUiModel,
    appInfos: AppInfos,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TvProtectionLevelSlider(
            uim = uim,
            appInfos = appInfos
        )
        // The shadow is applied before the clip, so the clip does not cut away the shadow drawn
        // around the rounded medium shape.
        Box(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .shadow(
                    1.dp,
                    MaterialTheme.shapes.medium,
                    true
                )
                .clip(MaterialTheme.shapes.medium)
                .background(AppTheme.colors.surface),
            contentAlignment = Alignment.CenterStart
        ) {
            ProtectionLevelCaption(
                uim = uim,
                appInfos = appInfos,
            )
        }
    }
}

@Composable
fun TvProtectionLevelSlider(
    uim: ParentalControlUiModel,
    appInfos: AppInfos,
) {
    var sliderPosition by remember {
        // Each ordinal maps to a multiple of 0.25, so ordinal 2 gives 0.5. Because remember has no
        // key, later changes to uim.protectionLevel do not reset this position.
        mutableStateOf(uim.protectionLevel.ordinal / 4f)
    }

    Box(
        modifier = Modifier
            .padding(bottom = dimensionResource(id = Dimens.sliderBottomPadding))
            .width(dimensionResource(id = Dimens.sliderWidth)),
        contentAlignment = Alignment.Center
    ) {
        // MASK stops at 0.75, one 0.25 stop short of the full range.
        val valueRange = when (uim.securityType) {
            ParentalControlUiModel.SecurityType.MASK -> {
                0f..0.75f
            }

            else -> {
                0f..1f
            }
        }

        // The mask security type cannot reach the last level
        if (uim.securityType == ParentalControlUiModel.SecurityType.MASK && sliderPosition == 1f) {
            // Lowers the stored position as well as the shown one, so a MASK model that starts at
            // the top level holds 0.75 from then on.
            sliderPosition = 0.75f
        }

        // Key moves, level lookup and the images all use this clamped value rather than the raw
        // state.
        val coercedSliderPosition = sliderPosition.coerceIn(valueRange)
        var isFocused by remember { mutableStateOf(false) }

        val levels = ParentalControlUiModel.ProtectionLevel.values()

        ProtectionLevelSlider(
            value = coercedSliderPosition,
            steps = levels.size - 2,
            colors = sliderColors(),
            modifier = Modifier
                .onKeyEvent { keyEvent ->
                    when (true) {
                        // Only key-down events are handled here; key-up events return false and
                        // are left unconsumed.
                        keyEvent.type == KeyEventType.KeyDown -> {
                            when (keyEvent.key) {
                                Key.ButtonR1, Key.DirectionRight -> {
                                    // Moves one stop to the right and clamps: 0.5 becomes 0.75,
                                    // and for MASK 0.75 stays at 0.75.
                                    sliderPosition =
                                        (coercedSliderPosition + 0.25f).coerceIn(valueRange)
                                    true
                                }

                                Key.ButtonL1, Key.DirectionLeft -> {
                                    sliderPosition =
                                        (coercedSliderPosition - 0.25f).coerceIn(valueRange)
                                    true
                                }

                                Key.Enter, Key.ButtonA, Key.DirectionCenter -> {
                                    // Position times (size - 1) is truncated to an index; with
                                    // five levels, 0.75 × 4 = 3 selects the level at ordinal 3.
                                    uim.onLevelSelected(levels[(coercedSliderPosition * (levels.size - 1)).toInt()])
                                    true
                                }

                                Key.DirectionUp -> {
                                    // Up is consumed so that pressing it does nothing, while Down
                                    // is left to the default handling.
                                    true
                                }

                                else -> false
                            }
                        }

                        else -> {
                            false
                        }
                    }
                }
                .onFocusChanged {
                    // This focus flag is passed to ProtectionLevelImages.
                    isFocused = it.isFocused
                },
            onValueChangeFinished = {},
            onValueChange = {
                sliderPosition = it
            }
        )

        ProtectionLevelImages(
            levels = levels,
            coercedSliderPosition = coercedSliderPosition,
            uim = uim,
            appInfos = appInfos,
            isFocused = isFocused
        )
    }
}
