/*
 * Drives a screen that either checks an existing parental-control password or creates a new one,
 * depending on hasPassword. The UI observes getUiState, and each UI model carries callbacks that
 * point back into the private methods here. When a password is sent, the use case runs on
 * viewModelScope while isLoading is true. The result then either shows feedback or emits a one-off
 * ViewEvent on getEvents. The forgotten-password flow emits a dialog on dialogs. isLoading and
 * password are the shared state; every new loading value rebuilds the UI model.
 */
package tv.molotov.android.parentalcontrol.password

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import tv.molotov.android.parentalcontrol.core.domain.usecase.CallForgottenPasswordUseCase
import tv.molotov.android.parentalcontrol.core.domain.usecase.ShouldCheckOrPasswordUseCase
import tv.molotov.androidcore.AppInfos
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.dialog.domain.model.DialogEntity
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.InteractionsEntity
import tv.molotov.core.user.domain.usecase.RefreshUserUseCase
import unnamed.CheckOrCreatePasswordUiModel
import unnamed.FeedbackMessage
import unnamed.FormatterEntity
import unnamed.PasswordStateFactory
import unnamed.R
import unnamed.Result

class CheckOrCreatePasswordViewModel(
    private val shouldCheckOrPasswordUseCase: ShouldCheckOrPasswordUseCase,
    private val callForgottenPassword: CallForgottenPasswordUseCase,
    private val feedbackManager: FeedbackManager,
    private val refreshUserUseCase: RefreshUserUseCase,
    private val appInfos: AppInfos,
    private val resources: Resources,
    /**
     * Whether a password already exists; when false, the sent password is a new one.
     */
    private val hasPassword: Boolean,
    private val shouldModifyPin: Boolean
) : ViewModel() {

    /**
     * One-off navigation signals for the view, emitted only from sendPassword after a successful
     * use-case result.
     */
    sealed class ViewEvent {
        object CloseEvent : ViewEvent()
        /**
         * The shown code only emits this with isCausedByWrongPin set to true.
         */
        data class NavParentalControlPinEdit(val isCausedByWrongPin: Boolean) : ViewEvent()
    }

    private val isLoading = MutableStateFlow(false)
    /**
     * With extraBufferCapacity 1 and no replay, tryEmit does not suspend while a buffer slot is
     * free. An emission made while nothing collects is lost, not replayed later.
     */
    private val dialogEvents: MutableSharedFlow<DialogEntity> = MutableSharedFlow(extraBufferCapacity = 1)
    val dialogs = dialogEvents
    private val events: MutableSharedFlow<ViewEvent> = MutableSharedFlow(extraBufferCapacity = 1)
    val getEvents: Flow<ViewEvent> get() = events
    /**
     * Holds the text typed so far; it is handed to each UI model as passwordFlow and written
     * through onPasswordChanged.
     */
    private val password = MutableStateFlow("")
    /**
     * Cold flow built from isLoading, so each collector starts its own mapping and first receives
     * a model for the current loading value.
     */
    private val uiState: Flow<CheckOrCreatePasswordUiModel> = PasswordStateFlow(isLoading, viewModel = this)
    val getUiState: Flow<CheckOrCreatePasswordUiModel> get() = uiState

    /**
     * Asks the use case to handle a forgotten password. On success it emits a text-only dialog,
     * fullscreen on TV devices, with one vertical brand-style button. Any other result shows the
     * global error feedback.
     */
    private fun forgottenPassword() {
        viewModelScope.launch {
            callForgottenPassword().apply {
                when (this) {
                    is Result.Success -> dialogEvents.tryEmit(
                        DialogEntity(
                            template = DialogEntity.Template.TEXT_ONLY,
                            null,
                            null,
                            message = FormatterEntity(resources.getString(R.string.parental_control_password_forgot_message), null),
                            null,
                            fullscreen = appInfos.deviceInfos.isTv,
                            false,
                            null,
                            null,
                            primaryButtonTitle = FormatterEntity(resources.getString(R.string.parental_control_password_forgot_button), null),
                            primaryButtonInteractions = InteractionsEntity.Button(null),
                            primaryButtonStyle = DialogEntity.ButtonStyle.BRAND,
                            primaryButtonTheme = DialogEntity.Theme.PRIMARY,
                            null,
                            null,
                            secondaryButtonTheme = DialogEntity.Theme.SECONDARY,
                            buttonsOrientation = DialogEntity.ButtonsOrientation.VERTICAL
                        )
                    )
                    else -> feedbackManager.showFeedback(
                        FeedbackMessage.Text({
                            it.getString(R.string.global_error_message)
                        })
                    )
                }
            }
        }
    }

    private fun onPasswordChanged(newPassword: String) {
        password.value = newPassword
    }

    /**
     * Sends the password to the use case and routes the outcome. On success the view moves on
     * through events; on error only feedback is shown and the screen stays.
     */
    private fun sendPassword(newPassword: String) {
        viewModelScope.launch {
            // Switching this to true makes PasswordStateFlow emit a new UI model in its loading
            // state.
            isLoading.value = true
            shouldCheckOrPasswordUseCase(newPassword).apply {
                when (this) {
                    is Result.Success -> {
                        // The creation toast and user refresh happen only when no password
                        // existed, i.e. this call created one.
                        if (!hasPassword) {
                            feedbackManager.showFeedback(
                                FeedbackMessage.Success.Text({
                                    it.getString(R.string.parental_control_password_created_toast)
                                }, null)
                            )
                            refreshUserUseCase()
                        }
                        // shouldModifyPin sends the user on to PIN editing instead of closing the
                        // screen.
                        if (shouldModifyPin) {
                            events.tryEmit(ViewEvent.NavParentalControlPinEdit(isCausedByWrongPin = true))
                        } else {
                            events.tryEmit(ViewEvent.CloseEvent)
                        }
                    }
                    is Result.Error -> feedbackManager.showFeedback(
                        FeedbackMessage.Text({
                            (error as DefaultErrorEntity).error
                                ?: it.getString(R.string.parental_control_verify_password_error_message)
                        })
                    )
                }
                // Reached after either result branch, so the UI model returns to its non-loading
                // state.
                isLoading.value = false
            }
        }
    }

    // Maps each loading state to a new UI model.
    private class PasswordStateFlow(
        private val isLoading: Flow<Boolean>,
        private val viewModel: CheckOrCreatePasswordViewModel
    ) : Flow<CheckOrCreatePasswordUiModel> {

        /**
         * Each Boolean from isLoading becomes one UI model. Because isLoading is a StateFlow,
         * repeated identical values produce no new model.
         */
        override suspend fun collect(collector: FlowCollector<CheckOrCreatePasswordUiModel>) {
            isLoading.collect(StateMapCollector(collector, viewModel))
        }

        private class StateMapCollector(
            private val collector: FlowCollector<CheckOrCreatePasswordUiModel>,
            private val viewModel: CheckOrCreatePasswordViewModel
        ) : FlowCollector<Boolean> {
            /**
             * Builds the model from the view model's current fields. The callbacks are bound
             * method references, so UI actions call the private methods of this same instance.
             */
            override suspend fun emit(value: Boolean) {
                collector.emit(
                    PasswordStateFactory.createPasswordState(
                        deviceType = viewModel.appInfos.deviceInfos.deviceType,
                        hasPassword = viewModel.hasPassword,
                        onValidatePassword = viewModel::sendPassword,
                        onForgottenPassword = viewModel::forgottenPassword,
                        isLoading = value,
                        resources = viewModel.resources,
                        passwordFlow = viewModel.password,
                        onPasswordChanged = viewModel::onPasswordChanged
                    )
                )
            }
        }
    }
}
