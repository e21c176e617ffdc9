/*
 * Passes incoming push messages to collectors through a shared flow that replays the latest one,
 * and registers the device's push token with the backend. Subscribing first fetches a token from
 * the token data source, then hands it to the push data source, and turns a failure at either step
 * into an Unknown error. The init block repeats the subscription whenever the session flow emits
 * false, in ScopeProvider's scope, and ignores the returned Result.
 */
package tv.molotov.android.notification.data.repository

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import tv.molotov.android.notification.data.datasource.PushNotificationDataSource
import tv.molotov.android.notification.data.datasource.PushNotificationTokenDataSource
import tv.molotov.android.notification.domain.repository.MessageRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.network.phoenix.token.domain.repo.SessionRepository
import unnamed.PushMessageEntity
import unnamed.Result as Result2
import unnamed.ScopeProvider

class DefaultMessageRepository(
    private val pushNotificationDataSource: PushNotificationDataSource,
    private val firebasePushNotificationTokenDataSource: PushNotificationTokenDataSource,
    sessionRepository: SessionRepository
) : MessageRepository {

    /**
     * A replay of 1 means a collector that starts late still receives the most recent message.
     */
    private val messageSharedFlow = MutableSharedFlow<PushMessageEntity>(1)
    override val messageFlow = messageSharedFlow.asSharedFlow()

    init {
        // Subscribe again each time the session is reported as not expired
        sessionRepository.sessionExpiredFlow
            .onEach { if (!it) subscribeToMessages() }
            .launchIn(ScopeProvider.scope)
    }

    override fun onMessageReceived(pushMessageEntity: PushMessageEntity) {
        // tryEmit does not suspend, so this can be called outside a coroutine; its Boolean result
        // is not checked.
        messageSharedFlow.tryEmit(pushMessageEntity)
    }

    override suspend fun subscribeToMessages(): Result2<DefaultErrorEntity, Unit> {
        // An Error from the token source returns straight away, so the push data source is never
        // called without a token.
        val token = when (val tokenResult = firebasePushNotificationTokenDataSource.getToken()) {
            is Result2.Success -> tokenResult.value
            is Result2.Error ->
                return Result2.Error(DefaultErrorEntity.Unknown("Can't subscribe to push notification, Firebase token request failure"))
        }
        // Only the kind of outcome matters here: the Success value is dropped, and both error
        // paths carry the same message text.
        return when (pushNotificationDataSource.subscribeToPushNotifications(token)) {
            is Result2.Success -> Result2.Success(Unit)
            is Result2.Error -> Result2.Error(DefaultErrorEntity.Unknown("Can't subscribe to push notification, Firebase token request failure"))
        }
    }
}
