/*
 * Renders the phone version of the parental-control protection-level picker, where
 * PhoneProtectionLevelLayout stacks MobileProtectionLevelSlider above ProtectionLevelCaption. The
 * slider keeps its own position state, seeded once from the model's protection level. It passes
 * the clamped position to both ProtectionLevelSlider and ProtectionLevelImages.
 */
package tv.molotov.android.parentalcontrol.settings.presentation.protectionlevel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import tv.molotov.android.parentalcontrol.settings.ParentalControlUiModel
import tv.molotov.android.parentalcontrol.settings.ParentalControlUiModel.ProtectionLevel
import tv.molotov.android.parentalcontrol.settings.ParentalControlUiModel.SecurityType
import tv.molotov.androidcore.AppInfos
import unnamed.Dimens

@Composable
fun MobileProtectionLevelSlider(uim: ParentalControlUiModel, appInfos: AppInfos) {
    // The position starts at the level's ordinal divided by 4, so ordinal 3 gives 0.75. Since
    // remember has no keys, later changes to uim.protectionLevel don't reset it.
    val (sliderPosition, setSliderPosition) = remember { mutableStateOf(uim.protectionLevel.ordinal.toFloat() / 4) }
    Box(
        modifier = Modifier
            .padding(bottom = dimensionResource(Dimens.sliderBottomPadding))
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // With MASK security the slider cannot go past 0.75
        val maxValue = if (uim.securityType == SecurityType.MASK) 0.75f else 1f
        // This writes the limit back into state during composition, so a stored 1f under MASK
        // becomes 0.75f and triggers a recomposition.
        if (uim.securityType == SecurityType.MASK && sliderPosition == 1f) {
            setSliderPosition(0.75f)
        }
        // This clamped copy is used for the current frame, because the state write above only
        // shows on the next recomposition.
        val currentSliderPosition = sliderPosition.coerceIn(0f, maxValue)
        val protectionLevels = ProtectionLevel.values()
        // The lambda is keyed on maxValue so it clamps against the current security type's limit,
        // and drags under MASK stop at 0.75.
        val onValueChange = remember(setSliderPosition, maxValue) { { value: Float -> setSliderPosition(value.coerceIn(0f, maxValue)) } }
        ProtectionLevelSlider(
            positionValue = currentSliderPosition,
            positionNumber = protectionLevels.size - 2,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
        colors = sliderColors()
        )
        ProtectionLevelImages(
            protectionLevels,
            currentSliderPosition,
            uim,
            appInfos,
            true
        )
    }
}

@Composable
fun PhoneProtectionLevelLayout(
    uim: ParentalControlUiModel,
    appInfos: AppInfos,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MobileProtectionLevelSlider(uim, appInfos)
        ProtectionLevelCaption(uim, appInfos)
    }
}
