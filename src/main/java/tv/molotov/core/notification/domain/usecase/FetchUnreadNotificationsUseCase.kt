package tv.molotov.core.notification.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.ee1

/**
 * A fun interface, so a lambda can implement it, as the factory below does.
 */
fun interface FetchUnreadNotificationsUseCase {
    suspend operator fun invoke(): ee1<DefaultErrorEntity, Unit>
}
