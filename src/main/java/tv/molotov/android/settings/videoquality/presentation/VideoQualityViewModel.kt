/*
 * Turns the stream of the user's video-quality settings, combined with the item last tapped on
 * screen, into a UI state that is collected from construction. Item clicks and the Wi-Fi toggle in
 * that state call back into save, which runs the save use case in a coroutine. refresh runs the
 * get use case the same way. Both paths show an error feedback message on failure and do nothing
 * on success.
 */
package tv.molotov.android.settings.videoquality.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.user.domain.model.settings.UserVideoQualityEnumEntity
import tv.molotov.core.user.domain.usecase.GetUserVideoQualityUseCase
import tv.molotov.core.user.domain.usecase.SaveUserVideoQualityUseCase
import tv.molotov.core.user.domain.usecase.UserVideoQualityFlow
import unnamed.FeedbackMessage
import unnamed.Result
import unnamed.UserVideoQualityPreferences
import unnamed.VideoQualityUiState
import unnamed.buildVideoQualityUiState

internal class VideoQualityViewModel(
    userVideoQualityFlow: UserVideoQualityFlow,
    val getUserVideoQualityUseCase: GetUserVideoQualityUseCase,
    val saveUserVideoQualityUseCase: SaveUserVideoQualityUseCase,
    private val feedbackManager: FeedbackManager,
) : ViewModel() {

    /**
     * This is null until the first tap and is never cleared afterwards, so a tapped item stays
     * selected in the state even if its save fails.
     */
    private val selectedModel = MutableStateFlow<VideoQualityEnumUiModel?>(null)

    /**
     * The state is rebuilt whenever either source emits. The Eagerly setting starts collecting at
     * construction, and null stays the value until the settings flow first emits, since
     * selectedModel already holds null.
     */
    val uim: StateFlow<VideoQualityUiState?> = combine(
        userVideoQualityFlow,
        selectedModel,
    ) { userVideoQualityEntity, selectedModel ->
        buildVideoQualityUiState(
            userVideoQualityEntity = userVideoQualityEntity,
            itemOnClick = ::onItemClick,
            onCheckedChange = ::onWifiCheckedChange,
            selectedModel = selectedModel,
        )
    }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private fun onItemClick(
        isWifiEnable: Boolean,
        item: VideoQualityEnumUiModel,
        isWifiOnly: Boolean,
    ) {
        // The selection is published before the save starts, so the UI reflects the tap without
        // waiting for the use case.
        selectedModel.value = item
        save(
            idKey = item.key,
            isWifiEnable = isWifiEnable,
            isWifiOnly = isWifiOnly,
        )
    }

    private fun onWifiCheckedChange(
        isWifiEnable: Boolean,
    ) {
        // The toggle has no chosen item, so it sends -1 as the key and false for isWifiOnly,
        // unlike a click, which forwards the item's own key and flag.
        save(
            idKey = -1,
            isWifiEnable = isWifiEnable,
            isWifiOnly = false,
        )
    }

    private fun save(
        idKey: Int,
        isWifiEnable: Boolean,
        isWifiOnly: Boolean,
    ) {
        // Each call launches its own coroutine, so quick successive taps can have saves in flight
        // together, with no ordering between their completions.
        viewModelScope.launch {
            // The item key becomes maxBitrate, isWifiEnable becomes applyLimitToWifi, and
            // isWifiOnly becomes streamOverWifi.
            val saveUserVideoQualityParams = UserVideoQualityPreferences(
                maxBitrate = UserVideoQualityEnumEntity.valueOf(idKey),
                applyLimitToWifi = isWifiEnable,
                streamOverWifi = isWifiOnly,
            )
            val result: Result<DefaultErrorEntity, Unit> = saveUserVideoQualityUseCase(
                preferencesEntity = saveUserVideoQualityParams,
            )
            when (result) {
                is Result.Error -> {
                    feedbackManager.showFeedback(
                        uim = FeedbackMessage.Error(
                            message = { result.error.toString() },
                        ),
                    )
                }

                is Result.Success -> Unit
            }
        }
    }

    /**
     * The result carries no data, so any new settings reach the UI only through the injected
     * userVideoQualityFlow.
     */
    fun refresh() {
        viewModelScope.launch {
            val result: Result<DefaultErrorEntity, Unit> = getUserVideoQualityUseCase()
            when (result) {
                is Result.Error -> {
                    feedbackManager.showFeedback(
                        uim = FeedbackMessage.Error(
                            message = { result.error.toString() },
                        ),
                    )
                }

                is Result.Success -> Unit
            }
        }
    }
}
