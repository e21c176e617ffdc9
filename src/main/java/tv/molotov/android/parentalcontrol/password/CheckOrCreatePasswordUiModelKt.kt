/*
 * Builds the UiModel for the password screen, either from string resources with caller-supplied
 * callbacks and input flow, or as a fixed sample. isCreating picks which title and subtitle
 * resource pair is used, while the callbacks and passwordFlow pass through unchanged.
 */
package tv.molotov.android.parentalcontrol.password

import android.content.res.Resources
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import tv.molotov.androidcore.device.DeviceType
import unnamed.R
import unnamed.UiModel

fun createUiModel(
    deviceType: DeviceType,
    isCreating: Boolean,
    onValidatePassword: (String) -> Unit,
    onForgottenPassword: () -> Unit,
    showForgotten: Boolean,
    resources: Resources,
    passwordFlow: SharedFlow<String>,
    onPasswordChanged: (String) -> Unit
) = UiModel(
    deviceType = deviceType,
    title = resources.getString(if (isCreating) R.string.password_title else R.string.password_title_alt),
    subtitle = resources.getString(if (isCreating) R.string.password_subtitle else R.string.password_subtitle_alt),
    isCreating = isCreating,
    onValidatePassword = onValidatePassword,
    onForgottenPassword = onForgottenPassword,
    showForgotten = showForgotten,
    passwordFlow = passwordFlow,
    onPasswordChanged = onPasswordChanged
)

/**
 * Fixed sample with hardcoded French text, isCreating true and the forgotten link hidden. The
 * MutableStateFlow starts with an empty string, so passwordFlow already holds a value, and every
 * callback does nothing.
 */
fun generateMock(deviceType: DeviceType) = UiModel(
    deviceType = deviceType,
    title = "Entrez le mot de passe",
    subtitle = "Pour acc\u00e9der au contr\u00f4le parental, veuillez entrer votre mot de passe.",
    isCreating = true,
    onValidatePassword = {},
    onForgottenPassword = {},
    showForgotten = false,
    passwordFlow = MutableStateFlow(""),
    onPasswordChanged = {}
)
