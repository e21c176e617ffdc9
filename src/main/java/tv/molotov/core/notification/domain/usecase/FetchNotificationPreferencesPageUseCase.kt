package tv.molotov.core.notification.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

/**
 * An abstraction for the use case which fetches a [NotificationPreferencesPage]
 * to the data source and sets it to local cache.
 */
interface FetchNotificationPreferencesPageUseCase {
    /**
     * Success carries only Unit; read the page from NotificationPreferencesPageFlow.
     */
    suspend operator fun invoke(): Result<DefaultErrorEntity, Unit>
}
