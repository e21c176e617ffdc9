package tv.molotov.android.notification.domain.repository

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.PushMessage
import unnamed.Result

/**
 * Domain-side access to push messages: a stream of received messages, subscription to the push
 * system, and an entry point for each incoming message.
 */
internal interface MessageRepository {

    /**
     * Get a flow of received push notification messages.
     *
     * @return a [Flow] of [PushMessage]
     */
    fun getMessageFlow(): Flow<PushMessage>

    /**
     * Will subscribe the user to the push notification system.
     *
     * @return a [Result] indicating the success or an error
     */
    suspend fun subscribeToMessages(): Result<DefaultErrorEntity, Unit>

    /**
     * Called when a message is received
     *
     * @param pushMessageEntity a [PushMessage] received
     */
    suspend fun onMessageReceived(pushMessageEntity: PushMessage)
}
