package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import tv.molotov.android.parentalcontrol.pincode.ParentalControlPinCodeType

internal fun createPinCodeState(
    pinCodeType: ParentalControlPinCodeType,
    editPinCode: suspend (String) -> Boolean,
    editPinCodeSuccessAction: () -> Unit,
): PinCodeUiModel {
    return when (pinCodeType) {
        ParentalControlPinCodeType.CREATE -> PinCodeUiModel(
            descriptionProvider = { buildSubtitle() },
            titleProvider = { buildTitle() },
            editPinCode = editPinCode,
            editPinCodeSuccessAction = editPinCodeSuccessAction,
        )

        ParentalControlPinCodeType.EDIT -> PinCodeUiModel(
            descriptionProvider = { buildDescription() },
            editPinCode = editPinCode,
            editPinCodeSuccessAction = editPinCodeSuccessAction,
        )
    }
}

@Composable
private fun buildTitle() = buildAnnotatedString {
    append(stringResource(R.string.parental_pin_code_title))
}

@Composable
private fun buildSubtitle() = buildAnnotatedString {
    append(stringResource(R.string.parental_pin_code_subtitle))
}

@Composable
private fun buildDescription() = buildAnnotatedString {
    val style = AppTheme.typography.body
    withStyle(style.toSpanStyle()) {
        append(stringResource(R.string.parental_pin_code_description_start))
        append(" ")
        // middle part drawn in the highlight colour
        withStyle(style.copy(color = AppTheme.colors.highlight).toSpanStyle()) {
            append(stringResource(R.string.parental_pin_code_description_highlight))
        }
        append(" ")
        append(stringResource(R.string.parental_pin_code_description_end))
    }
}
