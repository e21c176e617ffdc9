/*
 * Turns download settings into one UI model and routes the user's changes back to the domain. uim
 * combines three flows into a DownloadSettingsUiModel whose callbacks point at this class's
 * private methods. Each callback launches a coroutine in viewModelScope, calls a use case or the
 * legacy bridge, then reports the outcome through feedbackManager. A refresh is launched once when
 * the ViewModel is built. Quality values are mapped between the UI enum and the domain entity in
 * both directions.
 */
package tv.molotov.android.download.settings.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import tv.molotov.android.download.settings.core.domain.model.DownloadQualityEntity
import tv.molotov.android.download.settings.core.domain.repository.DownloadSettingsLegacyBridge
import tv.molotov.android.download.settings.core.domain.usecase.DownloadSettingsFlow
import tv.molotov.android.download.settings.core.domain.usecase.RefreshDownloadSettingsUseCase
import tv.molotov.android.download.settings.core.domain.usecase.UpdateIsWifiOnlyUseCase
import tv.molotov.android.download.settings.core.domain.usecase.UpdateQualityUseCase
import tv.molotov.android.download.settings.presentation.DownloadSettingsUiModel.DownloadQuality
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.FeedbackMessage
import unnamed.R
import unnamed.Result as RequestResult

class DownloadSettingsViewModel(
    downloadSettingsFlow: DownloadSettingsFlow,
    private val refreshDownloadSettingsUseCase: RefreshDownloadSettingsUseCase,
    private val updateQualityUseCase: UpdateQualityUseCase,
    private val updateIsWifiOnlyUseCase: UpdateIsWifiOnlyUseCase,
    private val legacyBridge: DownloadSettingsLegacyBridge,
    private val feedbackManager: FeedbackManager
) : ViewModel() {

    // Settings, downloaded videos metadata and memory usage merged into one UI model
    val uim: Flow<DownloadSettingsUiModel> =
        combine(
            downloadSettingsFlow,
            legacyBridge.videosDownloadedMetadataFlow,
            legacyBridge.memoryUsedPercentFlow
        ) { settings, memoryUsedMetadata, memoryUsedPercent ->
            DownloadSettingsUiModel(
                quality = settings.quality.let { toUiQuality(it) },
                setQuality = ::updateQuality,
                isWifiOnly = settings.isWifiOnly,
                setIsWifiOnly = ::updateIsWifiOnly,
                memoryUsedPercent = memoryUsedPercent,
                downloadedVideoMetadata = memoryUsedMetadata.orEmpty(),
                eraseDownloadsAction = ::eraseDownloadedContents
            )
        }

    init {
        // The refresh result is discarded here, so the screen only sees settings through
        // downloadSettingsFlow in uim.
        viewModelScope.launch { refreshDownloadSettingsUseCase.invoke() }
    }

    /**
     * The positive feedback is shown after eraseAllDownloadedItems, in the same coroutine, and no
     * result from the erase is checked before it.
     */
    private fun eraseDownloadedContents() {
        viewModelScope.launch {
            legacyBridge.eraseAllDownloadedItems()
            feedbackManager.showFeedback(FeedbackMessage.Positive.Erased({
                it.getString(R.string.download_settings_feedback_content_erased)
            }))
        }
    }

    /**
     * Only RequestResult.Success yields the success message; every other result maps to the
     * failure message. Each message's text is looked up by calling getString on the lambda's
     * argument, not here.
     */
    private fun handleFeedback(result: RequestResult<DefaultErrorEntity, Any>) {
        feedbackManager.showFeedback(
            if (result is RequestResult.Success) {
                FeedbackMessage.Positive.Success({
                    it.getString(R.string.download_settings_feedback_success)
                })
            } else {
                FeedbackMessage.Failure({
                    it.getString(R.string.download_settings_feedback_failure)
                })
            }
        )
    }

    /**
     * The when has no else, so it must cover every UI constant; adding one forces a new branch
     * here and in toUiQuality.
     */
    private fun toDomainQuality(quality: DownloadQuality): DownloadQualityEntity =
        when (quality) {
            DownloadQuality.LOW ->
                DownloadQualityEntity.LOW
            DownloadQuality.HIGH ->
                DownloadQualityEntity.HIGH
        }

    private fun toUiQuality(entity: DownloadQualityEntity): DownloadQuality =
        when (entity) {
            DownloadQualityEntity.LOW ->
                DownloadQuality.LOW
            DownloadQualityEntity.HIGH ->
                DownloadQuality.HIGH
        }

    /**
     * Each toggle starts its own coroutine, so fast repeated taps can run updates concurrently,
     * and each one shows its own feedback.
     */
    private fun updateIsWifiOnly(isWifiOnly: Boolean) {
        viewModelScope.launch {
            val result = updateIsWifiOnlyUseCase.invoke(isWifiOnly)
            handleFeedback(result)
        }
    }

    private fun updateQuality(quality: DownloadQuality) {
        viewModelScope.launch {
            // The UI value is converted before the call, so HIGH in the UI becomes
            // DownloadQualityEntity.HIGH for the use case.
            val domainQuality = toDomainQuality(quality)
            val result = updateQualityUseCase.invoke(domainQuality)
            handleFeedback(result)
        }
    }
}
