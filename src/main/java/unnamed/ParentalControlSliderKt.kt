/*
 * Draws the parental-control slider and places it in a panel. The slider position is the
 * protection level's ordinal divided by four. ParentalControlSlider keeps this position in
 * saveable state and clamps it when drawing. updateSliderValue also clamps it on every change. The
 * MASK security type lowers the upper bound from 1 to 0.75. ParentalControlPanel stacks the slider
 * above showSubtitle in a Column.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import tv.molotov.android.parentalcontrol.settings.ParentalControlUiModel
import tv.molotov.android.parentalcontrol.settings.ParentalControlUiModel.ProtectionLevel
import tv.molotov.android.parentalcontrol.settings.ParentalControlUiModel.SecurityType
import tv.molotov.androidcore.AppInfos

/**
 * This composable represents the slider you see in the parental control panel.
 */
@Composable
fun ParentalControlSlider(uim: ParentalControlUiModel, appInfos: AppInfos) {
    // rememberSaveable keeps the position across configuration changes, so createSliderState runs
    // only on first composition.
    val (sliderPosition, setSliderPosition) = rememberSaveable { createSliderState(uim) }
    Box(
        modifier = Modifier
            .padding(bottom = dimensionResource(R.dimen.parental_control_slider_bottom_padding))
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // The mask security type stops the slider before its last position
        val maxValue = if (uim.securityType == SecurityType.MASK) 0.75f else 1f
        // Rewrites a stored 1f to 0.75 under MASK, so the saved state matches the position that is
        // drawn.
        if (uim.securityType == SecurityType.MASK && sliderPosition == 1f) setSliderPosition(0.75f)
        // Clamping here also catches a seeded position above 1, for example ordinal 5, which gives
        // 1.25 and is shown as 1.
        val value = sliderPosition.coerceIn(0f, maxValue)
        val labels = ProtectionLevel.values()
        // Slider steps count the inner stops, so labels.size - 2 gives one stop per level. For
        // example, five levels give stops at 0.25, 0.5 and 0.75.
        Slider(
            value = value,
            onValueChange = updateSliderValue(setSliderPosition, maxValue),
            modifier = Modifier.fillMaxWidth(),
            steps = labels.size - 2,
            colors = sliderColors()
        )
        // Gets the same clamped value as the slider, so the bar and the thumb stay in step.
        showProtectionBar(
            level = labels,
            position = value,
            uim = uim,
            appInfos = appInfos,
            isClickable = true
        )
    }
}

/**
 * Each ordinal moves the position a quarter of the track. For example, ordinal 2 gives 0.5.
 */
private fun createSliderState(uim: ParentalControlUiModel) =
    mutableStateOf(uim.protectionLevel.ordinal / 4f)

/**
 * Builds the change callback. Under MASK, a drag to 0.9 is stored as 0.75.
 */
private fun updateSliderValue(
    setSliderPosition: (Float) -> Unit,
    maxValue: Float
): (Float) -> Unit = { newPosition ->
    setSliderPosition(newPosition.coerceIn(0f, maxValue))
}


@Composable
fun ParentalControlPanel(
    uim: ParentalControlUiModel,
    appInfos: AppInfos,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        ParentalControlSlider(uim = uim, appInfos = appInfos)
        showSubtitle(uim = uim, appInfos = appInfos)
    }
}
