/*
 * Builds the pin code screen's state once with createPinCodeState, passing it editPinCode and
 * onEditPinSuccessAction as callbacks. editPinCode runs the edit use case. A failure shows the
 * error through the feedback manager and returns false. onEditPinSuccessAction emits a one-shot
 * event that carries the create or edit success message and the wrong-pin flag given at
 * construction.
 */
package tv.molotov.android.parentalcontrol.pincode

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import unnamed.R
import tv.molotov.android.parentalcontrol.core.domain.usecase.EditPinCodeUseCase
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.FeedbackMessage as Feedback
import unnamed.PinCodeUiModel
import unnamed.Result
import unnamed.createPinCodeState

internal class ParentalControlPinCodeViewModel(
    private val editPinCodeUseCase: EditPinCodeUseCase,
    private val feedbackManager: FeedbackManager,
    private val pinCodeType: ParentalControlPinCodeType,
    private val isCausedByWrongPin: Boolean,
) : ViewModel() {

    /**
     * There is no replay, so a collector that subscribes late misses earlier events. The single
     * buffer slot lets tryEmit hold one pending event without suspending.
     */
    private val mutableEvents: MutableSharedFlow<UiEvent> =
        MutableSharedFlow(replay = 0, extraBufferCapacity = 1)
    val events: Flow<UiEvent> = mutableEvents

    /**
     * The state is exposed read-only, and no code here changes it after construction.
     */
    val state: StateFlow<PinCodeUiModel> = MutableStateFlow(
        createPinCodeState(
            pinCodeType = pinCodeType,
            editPinCode = ::editPinCode,
            editPinCodeSuccessAction = ::onEditPinSuccessAction
        )
    )

    // Returns false and shows the returned error message when the update fails.
    private suspend fun editPinCode(pinCode: String): Boolean =
        withContext(viewModelScope.coroutineContext) {
            // Only a Result.Error counts as a failure, and any other result returns true. The cast
            // to DefaultErrorEntity runs inside the message lambda, so it happens only when the
            // message is read.
            editPinCodeUseCase(pinCode).let { result ->
                var success = false
                if (result is Result.Error) {
                    feedbackManager.showFeedback(
                        Feedback.Message(
                            message = {
                                (result.error as DefaultErrorEntity).error
                            }
                        )
                    )
                } else {
                    success = true
                }
                success
            }
        }

    private fun onEditPinSuccessAction() {
        // The tryEmit result is ignored, so an event that finds the buffer full is dropped.
        mutableEvents.tryEmit(buildInfoFeedbackEvent())
    }

    /**
     * CREATE picks the creation message and EDIT picks the edition message. isCausedByWrongPin is
     * passed through unchanged.
     */
    private fun buildInfoFeedbackEvent(): UiEvent =
        when (pinCodeType) {
            ParentalControlPinCodeType.CREATE -> R.string.parental_control_success_creation_message
            ParentalControlPinCodeType.EDIT -> R.string.parental_control_success_edition_message
        }.let { stringRes ->
            UiEvent.InfoFeedbackAndBack(
                stringRes = stringRes,
                isCausedByWrongPin = isCausedByWrongPin,
            )
        }

    sealed class UiEvent {
        data class InfoFeedbackAndBack(
            @StringRes val stringRes: Int,
            val isCausedByWrongPin: Boolean,
        ) : UiEvent()
    }
}
