/*
 * Publishes feedback messages to a shared flow that UI collectors observe, dropping them while the
 * app is in offline mode.
 */
package unnamed

import unnamed.FeedbackMessage as FeedbackUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import tv.molotov.androidcore.AppInfos
import tv.molotov.component.feedback.manager.FeedbackManager

public class FeedbackManagerImpl(private val appInfos: AppInfos) : FeedbackManager {
    /**
     * No replay: a message emitted while nothing collects is lost, and one extra buffer slot lets
     * tryEmit succeed without suspending.
     */
    private val feedbackChannel = MutableSharedFlow<FeedbackUiModel>(extraBufferCapacity = 1)
    public override fun getFeedbackFlow(): Flow<FeedbackUiModel> = feedbackChannel

    override fun showFeedback(uim: FeedbackUiModel) {
        if (!appInfos.isOfflineMode) {
            // Returns false and drops the message if a collector has not yet consumed the one
            // buffered message.
            feedbackChannel.tryEmit(uim)
        }
    }
}
