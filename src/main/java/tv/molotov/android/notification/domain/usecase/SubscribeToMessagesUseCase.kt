package tv.molotov.android.notification.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

/**
 * Invoked on every new Firebase token, so it can run several times per device.
 */
interface SubscribeToMessagesUseCase {

    /**
     * Will subscribe the user to the push notification system.
     *
     * @return a [Result] indicating the success or an error
     */
    suspend operator fun invoke(): Result<DefaultErrorEntity, Unit>
}
