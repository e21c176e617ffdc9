/*
 * Builds the use case as a lambda that forwards each invocation to the repository's
 * getUnreadNotification and returns its result.
 */
package tv.molotov.core.notification.domain.usecase

import tv.molotov.core.notification.domain.repository.NotificationRepository

internal fun createFetchUnreadNotificationsUseCase(
    repository: NotificationRepository
): FetchUnreadNotificationsUseCase {
    return FetchUnreadNotificationsUseCase {
        repository.getUnreadNotification()
    }
}
