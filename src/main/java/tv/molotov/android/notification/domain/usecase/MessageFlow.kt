/*
 * Declares a Flow of PushMessage values whose implementers must supply their own collect.
 */
package tv.molotov.android.notification.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.PushMessage

interface MessageFlow : Flow<PushMessage> {

    override suspend fun collect(collector: FlowCollector<PushMessage>)
}
