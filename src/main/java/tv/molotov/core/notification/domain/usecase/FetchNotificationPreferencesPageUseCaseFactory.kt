@file:JvmName("FetchNotificationPreferencesPageUseCaseKt")

package tv.molotov.core.notification.domain.usecase

import tv.molotov.core.notification.domain.repository.NotificationRepository

/**
 * Creates a use case from [NotificationRepository] by delegating its functionality
 * to [FetchNotificationPreferencesPageUseCase]
 */
fun createFetchUseCase(repository: NotificationRepository): FetchNotificationPreferencesPageUseCase =
    object : FetchNotificationPreferencesPageUseCase {
        // Passes the repository result through unchanged, failures included; nothing is cached or
        // mapped at this layer.
        override suspend operator fun invoke() = repository.getNotificationPreferencesPage()
    }
