/*
 * Receives Firebase push messages and token refreshes for in-app notifications. Braze sees each
 * message first. Only a message Braze leaves unhandled is parsed from its notification title and
 * body plus an optional JSON payload. The parsed message then goes to the received-message use
 * case on a background coroutine. A token refresh runs the subscribe use case.
 */
package tv.molotov.android.notification.presentation.service

import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.serializer
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tv.molotov.android.notification.domain.usecase.OnMessageReceivedUseCase
import tv.molotov.android.notification.domain.usecase.SubscribeToMessagesUseCase
import tv.molotov.core.request.error.DefaultErrorEntity
import kotlinx.coroutines.Dispatchers
import unnamed.PushMessage
import unnamed.PushPayload
import unnamed.Result
import tv.molotov.common.getJsonSerializer

/**
 * Receives the in-app push notifications from Firebase and forwards them to the use cases.
 */
internal class InAppPushMessagingService : FirebaseMessagingService(), KoinComponent {

    /**
     * A SupervisorJob, so one failing message handler does not cancel the scope or the other
     * handlers.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + job)

    private val subscribeToMessagesUseCase: SubscribeToMessagesUseCase by inject()
    private val onMessageReceivedUseCase: OnMessageReceivedUseCase by inject()

    /**
     * Parse a [RemoteMessage] coming from Firebase to a [PushMessage].
     *
     * @param remoteMessage the [RemoteMessage] to be parsed
     * @return the parsed entity, or a failure when the title or the body is missing
     */
    @OptIn(InternalSerializationApi::class)
    private fun parseMessage(remoteMessage: RemoteMessage): Result<DefaultErrorEntity, PushMessage> {
        val title = remoteMessage.notification?.title
        val body = remoteMessage.notification?.body

        return if (title != null && body != null) {
            // Without a payload entry pushPayload is null and the message still succeeds, with no
            // action or label.
            val pushPayload = remoteMessage.data[PAYLOAD_KEY]
                ?.let { getJsonSerializer().decodeFromString(PushPayload::class.serializer(), it) }

            val backendAction = pushPayload?.action
                ?.toBackendAction()
            // An action that does not convert is dropped to null instead of failing the whole
            // message.
            val action = if (backendAction is Result.Success) backendAction.value else null

            Result.Success(
                PushMessage(
                    title = title,
                    message = body,
                    backendAction = action,
                    actionLabel = pushPayload?.label,
                ),
            )
        } else {
            // Reached when there is no notification part or it lacks a title or body;
            // onMessageReceived then drops the message.
            Result.Failure(DefaultErrorEntity.Unknown(error = "Can't parse message in InAppPushMessagingService"))
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Braze's helper returns true for messages it handles itself, so those are never parsed
        // here.
        if (!BrazeFirebaseMessagingService.handleBrazeRemoteMessage(applicationContext, remoteMessage)) {
            when (val message = parseMessage(remoteMessage = remoteMessage)) {
                is Result.Failure -> Unit
                is Result.Success -> scope.launch { onMessageReceivedUseCase(message.value) }
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Blocks this callback thread until the subscribe use case finishes; its Result is
        // ignored.
        runBlocking(Dispatchers.Default) { subscribeToMessagesUseCase() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any handler coroutines still running once the service is gone.
        job.cancel()
    }

    companion object {

        private const val PAYLOAD_KEY = "payload"
    }
}
