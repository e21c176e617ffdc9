/*
 * Bundles display text, loading and password-presence flags, the password value source and the
 * callbacks for validating, changing or forgetting a password.
 */
package unnamed

import kotlin.Function0 as ActionCallback
import tv.molotov.androidcore.device.DeviceType

data class CheckOrCreatePasswordUiModel(
    val deviceType: DeviceType,
    val title: String,
    val subtitle: String,
    val hasPassword: Boolean,
    val onValidatePassword: Function1<String, Unit>,
    val onForgottenPassword: ActionCallback<Unit>,
    val isLoading: Boolean,
    val passwordFlow: FlowSource<String>,
    val onPasswordChanged: Function1<String, Unit>
)
