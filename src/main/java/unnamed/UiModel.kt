package unnamed

import kotlinx.coroutines.flow.SharedFlow
import tv.molotov.androidcore.device.DeviceType

/**
 * The parental-control password screen: creating a password or checking it, its texts, the typed
 * password as it changes, and the user's actions.
 */
data class UiModel(
    val deviceType: DeviceType,
    val title: String,
    val subtitle: String,
    val isCreating: Boolean,
    val onValidatePassword: (String) -> Unit,
    val onForgottenPassword: () -> Unit,
    val showForgotten: Boolean,
    val passwordFlow: SharedFlow<String>,
    val onPasswordChanged: (String) -> Unit
)
