package unnamed

import kotlinx.coroutines.flow.FlowCollector
import tv.molotov.android.notification.domain.repository.MessageRepository
import tv.molotov.android.notification.domain.usecase.MessageFlow
import tv.molotov.android.notification.domain.usecase.OnMessageReceivedUseCase
import tv.molotov.android.notification.domain.usecase.SubscribeToMessagesUseCase

// The push messages' use cases that the notification module binds, each on the message repository.

internal fun createSubscribeToMessagesUseCase(repository: MessageRepository): SubscribeToMessagesUseCase =
    object : SubscribeToMessagesUseCase {
        override suspend fun invoke() = repository.subscribeToMessages()
    }

internal fun createOnMessageReceivedUseCase(repository: MessageRepository): OnMessageReceivedUseCase =
    object : OnMessageReceivedUseCase {
        override suspend fun invoke(pushMessageEntity: PushMessage) = repository.onMessageReceived(pushMessageEntity)
    }

internal fun createMessageFlow(repository: MessageRepository): MessageFlow =
    object : MessageFlow {
        override suspend fun collect(collector: FlowCollector<PushMessage>) =
            repository.getMessageFlow().collect(collector)
    }
