/*
 * Relays received push messages through a shared event flow and registers the device for push
 * notifications. On creation it watches the session-expired flow in GlobalScope and subscribes
 * again each time a non-expired value arrives. Subscribing first fetches a token, then passes it
 * to the push data source. A failure at either step becomes an Unknown error result.
 */
package unnamed

import unnamed.Result as Outcome
import kotlinx.coroutines.GlobalScope as LibctxInfo
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import tv.molotov.android.notification.data.datasource.PushNotificationDataSource
import tv.molotov.android.notification.data.datasource.PushNotificationTokenDataSource
import tv.molotov.android.notification.domain.repository.MessageRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.network.phoenix.token.domain.repo.SessionRepository

class DefaultMessageRepository(
    private val pushNotificationDataSource: PushNotificationDataSource,
    private val firebasePushNotificationTokenDataSource: PushNotificationTokenDataSource,
    sessionRepository: SessionRepository
) : MessageRepository {
    private val mutableMessageFlow: MutableEventFlow<PushMessage> = MutableEventFlow(0, 1)
    /**
     * messageFlow is the same instance as mutableMessageFlow, so anyone holding the result of
     * getMessageFlow can also emit into it.
     */
    private val messageFlow: MutableEventFlow<PushMessage> = mutableMessageFlow

    init {
        // GlobalScope ties the collection to no lifecycle, so it keeps running after this
        // repository is no longer used.
        sessionRepository
            .sessionExpiredFlow
            .onEach { expired ->
                if (!expired) subscribeToMessages()
            }
            .launchIn(LibctxInfo)
    }

    override fun getMessageFlow(): MutableEventFlow<PushMessage> = messageFlow

    override suspend fun onMessageReceived(pushMessageEntity: PushMessage) {
        mutableMessageFlow.emit(pushMessageEntity)
    }

    override suspend fun subscribeToMessages(): Outcome<DefaultErrorEntity, Unit> {
        // A token failure returns early, so the push data source is not called.
        val token = when (val firebaseTokenResult = firebasePushNotificationTokenDataSource.getToken()) {
            is Outcome.Failure -> return Outcome.Failure(
                DefaultErrorEntity.Unknown("Can't subscribe to push notification, Firebase token request failure")
            )
            is Outcome.Success -> firebaseTokenResult.value
        }

        return when (pushNotificationDataSource.subscribeToPushNotifications(token)) {
            is Outcome.Success -> Outcome.Success(Unit)
            is Outcome.Failure -> Outcome.Failure(
                DefaultErrorEntity.Unknown("Can't subscribe to push notification, Firebase token request failure")
            )
        }
    }
}
