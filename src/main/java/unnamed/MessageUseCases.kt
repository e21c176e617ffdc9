package unnamed

import kotlinx.coroutines.flow.Flow
import tv.molotov.android.notification.domain.repository.MessageRepository
import tv.molotov.android.notification.domain.usecase.MessageFlow
import tv.molotov.android.notification.domain.usecase.OnMessageReceivedUseCase
import tv.molotov.android.notification.domain.usecase.SubscribeToMessagesUseCase

/** Registers this device for push messages through the repository. */
internal fun createSubscribeToMessagesUseCase(repository: MessageRepository): SubscribeToMessagesUseCase =
    object : SubscribeToMessagesUseCase {
        override suspend fun invoke() = repository.subscribeToMessages()
    }

/** Hands a received push message to the repository, which emits it on its message flow. */
internal fun createOnMessageReceivedUseCase(repository: MessageRepository): OnMessageReceivedUseCase =
    object : OnMessageReceivedUseCase {
        override suspend fun invoke(pushMessageEntity: PushMessage) = repository.onMessageReceived(pushMessageEntity)
    }

/** The push messages received, as the repository emits them. */
internal fun createMessageFlow(repository: MessageRepository): MessageFlow =
    object : MessageFlow, Flow<PushMessage> by repository.getMessageFlow() {}
