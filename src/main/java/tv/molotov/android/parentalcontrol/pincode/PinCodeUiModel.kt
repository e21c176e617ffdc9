/*
 * Builds the model for the parental-control PIN screen in its create or edit mode. Its labels are
 * styled annotated strings built from string resources. CREATE supplies both an entry label and a
 * confirmation label. EDIT supplies only an entry label, so its confirmation label is whatever
 * PinCodeUiModel declares by default. The PIN-editing suspend function and the success callback
 * are passed through unchanged in both cases.
 */
package tv.molotov.android.parentalcontrol.pincode

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import tv.molotov.android.parentalcontrol.pincode.ParentalControlPinCodeType.CREATE
import tv.molotov.android.parentalcontrol.pincode.ParentalControlPinCodeType.EDIT
import unnamed.AppTheme
import tv.molotov.android.parentalcontrol.pincode.PinCodeUiModel
import unnamed.Strings

@Composable
private fun createPinCodeLabel() = buildAnnotatedString {
    append(stringResource(Strings.mr_parental_control_pin_code_create_pin_code))
}

@Composable
private fun confirmPinCodeLabel() = buildAnnotatedString {
    append(stringResource(Strings.mr_parental_control_pin_code_confirm_pin_code))
}

/**
 * Joins three string parts with single spaces, all in the theme's label style. Only the middle
 * part is recoloured.
 */
@Composable
private fun editPinCodeLabel() =
    buildAnnotatedString {
        val style = AppTheme.typography().labelStyle()
        withStyle(
            style = style.toSpanStyle(),
        ) {
            append(stringResource(Strings.mr_parental_control_pin_code_enter_your_current_pin_code_part_1))
            append(" ")
            // The inner span copies the outer label style and changes only the colour to the
            // highlight colour, so the middle part keeps the same font and size as its neighbours.
            withStyle(
                style.copy(color = AppTheme.colors().highlight()).toSpanStyle(),
            ) {
                append(stringResource(Strings.mr_parental_control_pin_code_enter_your_current_pin_code_part_2))
            }
            append(" ")
            append(stringResource(Strings.mr_parental_control_pin_code_enter_your_current_pin_code_part_3))
        }
    }

fun parsePinCodeUiModel(
    pinCodeType: ParentalControlPinCodeType,
    editPinCode: suspend (String) -> Boolean,
    editPinCodeSuccessAction: () -> Unit,
) = when (pinCodeType) {
        CREATE ->
            PinCodeUiModel(
                labelMessageRes = { createPinCodeLabel() },
                confirmLabelMessageRes = { confirmPinCodeLabel() },
                editPinCode = editPinCode,
                editPinCodeSuccessAction = editPinCodeSuccessAction,
            )
        // No confirmLabelMessageRes is passed here, so the constructor's default applies.
        EDIT ->
            PinCodeUiModel(
                labelMessageRes = { editPinCodeLabel() },
                editPinCode = editPinCode,
                editPinCodeSuccessAction = editPinCodeSuccessAction,
            )
    }
