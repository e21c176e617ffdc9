/*
 * Narrows Flow to feedback messages, aliased as FeedbackUiModel on import, so collectors receive
 * each emitted message.
 */
package tv.molotov.component.feedback.manager

import unnamed.FeedbackMessage as FeedbackUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Use it to collect feedback flow
 * */
interface FeedbackFlow : Flow<FeedbackUiModel> {
    override suspend fun collect(collector: FlowCollector<FeedbackUiModel>)
}
