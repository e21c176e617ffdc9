/*
 * Backs the parental-control settings screen. Four nullable state flows hold the user's pending
 * edits; the combined UI model fills any unset field from the latest non-null ParentalControl,
 * which the init block also caches for saving. On TV each setter saves immediately. On other
 * devices setters only record the edit until the UI model's updateParentalControl callback runs. A
 * save reports success or error through FeedbackManager, and on non-TV devices a successful save
 * is followed by a Refresh event.
 */
package tv.molotov.android.parentalcontrol.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import tv.molotov.android.parentalcontrol.core.domain.usecase.ParentalControlFlow
import tv.molotov.android.parentalcontrol.core.domain.usecase.UpdateParentalControlUseCase
import tv.molotov.android.parentalcontrol.settings.ParentalControlUiModel.ProtectionLevel
import tv.molotov.android.parentalcontrol.settings.ParentalControlUiModel.SecurityType
import tv.molotov.androidcore.AppInfos
import tv.molotov.common.onEachNotNull
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.ProtectionLevelEntity
import tv.molotov.core.shared.domain.model.SecurityTypeEntity
import unnamed.FeedbackMessage as Feedback
import unnamed.NavigationTarget
import unnamed.ParentalControl
import unnamed.ParentalControlUpdate
import unnamed.R
import unnamed.Result
import tv.molotov.navigation.Navigator

internal class ParentalControlSettingsViewModel(
    parentalControlFlow: ParentalControlFlow,
    val appInfos: AppInfos,
    private val updateParentalControlUseCase: UpdateParentalControlUseCase,
    private val navigator: Navigator,
    private val feedbackManager: FeedbackManager,
) : ViewModel() {

    /**
     * One-shot signals to the screen; Refresh asks it to redraw its layout after a successful
     * save.
     */
    sealed class ViewModelEvent {
        object Refresh : ViewModelEvent()
    }

    /**
     * Latest non-null value from parentalControlFlow, set by the init collector; null until the
     * first emission arrives.
     */
    private var parentalControl: ParentalControl? = null

    /**
     * Null means no local edit, so readers fall back to the cached parentalControl value.
     */
    private val protectionLevelState = MutableStateFlow<ProtectionLevelEntity?>(null)
    private val securityTypeState = MutableStateFlow<SecurityTypeEntity?>(null)
    private val blurAdultCoversState = MutableStateFlow<Boolean?>(null)
    private val hideAdultContentState = MutableStateFlow<Boolean?>(null)

    /**
     * A buffer of one lets tryEmit in the save coroutine succeed without suspending; with no
     * active collector the event is dropped.
     */
    private val events = MutableSharedFlow<ViewModelEvent>(extraBufferCapacity = 1)
    val eventsFlow: Flow<ViewModelEvent> = events

    /**
     * combine emits nothing until every source has a value, so no UI model is produced before
     * parentalControlFlow yields a non-null ParentalControl. Example: a protectionLevelState of
     * CSA_12 with a server value of CSA_16 displays CSA_12.
     */
    val uiParentalControlFlow: Flow<ParentalControlUiModel> =
        combine(
            protectionLevelState,
            securityTypeState,
            blurAdultCoversState,
            hideAdultContentState,
            parentalControlFlow.filterNotNull(),
        ) { protectionLevel, securityType, blur, hideContent, parentalControl ->
            ParentalControlUiModel(
                protectionLevel = protectionLevel?.toProtectionLevelUi() ?: parentalControl.protectionLevel.toProtectionLevelUi(),
                securityType = securityType?.toSecurityTypeUi() ?: parentalControl.securityType.toSecurityTypeUi(),
                blurAdultCovers = blur ?: parentalControl.blurAdultCovers,
                hideAdultContent = hideContent ?: parentalControl.hideAdultContent,
                updateProtectionLevel = ::updateProtectionLevel,
                updateSecurityType = ::updateSecurityType,
                updateBlurAdultCovers = ::updateBlurAdultCovers,
                updateHideAdultContent = ::updateHideAdultContent,
                onEditPinCodeClick = ::onEditPinCodeClick,
                onViewMoreClick = ::onViewMoreClick,
                updateParentalControl = ::updateParentalControl,
            )
        }

    /**
     * Keeps parentalControl current for updateParentalControl and updateSecurityType, which read
     * it directly rather than through the combined flow.
     */
    init {
        parentalControlFlow
            .onEachNotNull { parentalControl = it }
            .launchIn(viewModelScope)
    }

    private fun onEditPinCodeClick() {
        navigator.handle(NavigationTarget.DialogTarget.PinErrorDialogBase.Edit())
    }

    private fun onViewMoreClick() {
        navigator.handle(NavigationTarget.DialogTarget.CancelDialog)
    }

    /**
     * Records the edit first, so on TV the save reads the new value from the state flow.
     */
    private fun updateBlurAdultCovers(value: Boolean) {
        blurAdultCoversState.tryEmit(value)
        if (appInfos.deviceInfos.isTv) {
            updateParentalControl()
        }
    }

    private fun updateHideAdultContent(value: Boolean) {
        hideAdultContentState.tryEmit(value)
        if (appInfos.deviceInfos.isTv) {
            updateParentalControl()
        }
    }

    private fun updateParentalControl() {
        viewModelScope.launch {
            // With no parental control received yet, the save is skipped and the pending edits
            // remain in the state flows.
            val parentalControl = parentalControl ?: return@launch
            val securityType = securityTypeState.value ?: parentalControl.securityType
            var protectionLevel = protectionLevelState.value ?: parentalControl.protectionLevel
            // Example: security type HIDE with level CSA_18 is sent as CSA_16. The state flow is
            // also set, so the screen shows CSA_16.
            if (securityType == SecurityTypeEntity.HIDE && protectionLevel == ProtectionLevelEntity.CSA_18) {
                // CSA_18 isn't allowed when adult content is hidden
                protectionLevel = ProtectionLevelEntity.CSA_16
                protectionLevelState.value = protectionLevel
            }

            val result = updateParentalControlUseCase(
                ParentalControlUpdate(
                    protectionLevel,
                    securityType,
                    blurAdultCoversState.value ?: parentalControl.blurAdultCovers,
                    hideAdultContentState.value ?: parentalControl.hideAdultContent,
                )
            )

            when (result) {
                is Result.Success -> {
                    feedbackManager.showFeedback(
                        Feedback.Success.Text({ it.getString(R.string.parental_control_update_success) })
                    )
                    // Only non-TV devices get the refresh, 500 ms after the success feedback.
                    if (!appInfos.deviceInfos.isTv) {
                        // Force a refresh of layout
                        delay(500)
                        events.tryEmit(ViewModelEvent.Refresh)
                    }
                }

                is Result.Error -> {
                    feedbackManager.showFeedback(
                        Feedback.Error({ (result.value as DefaultErrorEntity).error })
                    )
                }
            }
        }
    }

    private fun updateProtectionLevel(value: ProtectionLevel) {
        protectionLevelState.value = value.toProtectionLevelEntity()
        if (appInfos.deviceInfos.isTv) {
            updateParentalControl()
        }
    }

    /**
     * The edit is stored even when saving is skipped. Choosing PIN_CODE without an existing pin
     * opens a dialog instead of saving, on TV as well. If parentalControl is still null, the TV
     * save path is taken.
     */
    private fun updateSecurityType(value: SecurityType) {
        securityTypeState.value = value.toSecurityTypeEntity()
        val parentalControl = parentalControl
        if (parentalControl != null && parentalControl.hasPinCode.not() && value == SecurityType.PIN_CODE) {
            // No pin code defined yet
            navigator.handle(NavigationTarget.DialogTarget.PinErrorDialogBase.PinRetryDialog)
        } else if (appInfos.deviceInfos.isTv) {
            updateParentalControl()
        }
    }

    /**
     * Drops the local protection-level edit, so the UI falls back to the server value.
     */
    fun clearProtectionLevel() {
        protectionLevelState.value = null
    }

    companion object
}
