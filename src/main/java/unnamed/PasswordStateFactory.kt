/*
 * Builds the UI state for a password check or creation screen, choosing the wording from whether a
 * password already exists and passing callbacks, loading flag and password flow straight through.
 */
package unnamed

import android.content.res.Resources
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import tv.molotov.androidcore.device.DeviceType

object PasswordStateFactory {

    fun createPasswordState(
        deviceType: DeviceType,
        hasPassword: Boolean,
        onValidatePassword: (String) -> Unit,
        onForgottenPassword: () -> Unit,
        isLoading: Boolean,
        resources: Resources,
        passwordFlow: Flow<String>,
        onPasswordChanged: (String) -> Unit
    ): CheckOrCreatePasswordUiModel {
        // With hasPassword true the check title and subtitle are used, otherwise the create ones;
        // both are resolved from resources at once, so the model holds plain text.
        val titleId =
            if (hasPassword) ResourceIds.passwordCheckTitle else ResourceIds.passwordCreateTitle
        val subtitleId =
            if (hasPassword) ResourceIds.passwordCheckSubtitle else ResourceIds.passwordCreateSubtitle

        val title = resources.getString(titleId)
        val subtitle = resources.getString(subtitleId)

        return CheckOrCreatePasswordUiModel(
            deviceType,
            title,
            subtitle,
            hasPassword,
            onValidatePassword,
            onForgottenPassword,
            isLoading,
            passwordFlow,
            onPasswordChanged
        )
    }

    /**
     * Fallback state with hard-coded French text, a password assumed present, no loading, an empty
     * password flow and callbacks that do nothing.
     */
    fun createDefaultPasswordState(deviceType: DeviceType): CheckOrCreatePasswordUiModel {
        return CheckOrCreatePasswordUiModel(
            deviceType,
            "Entrez le mot de passe",
            "Pour accéder au contrôle parental, veuillez entrer votre mot de passe.",
            true,
            {},
            {},
            false,
            MutableStateFlow(""),
            {}
        )
    }
}
