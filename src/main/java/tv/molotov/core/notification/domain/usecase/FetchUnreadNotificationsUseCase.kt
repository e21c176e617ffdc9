/*
 * Suspend contract for fetching unread notifications, yielding a Result over DefaultErrorEntity
 * and Unit.
 */
package tv.molotov.core.notification.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.Result

fun interface FetchUnreadNotificationsUseCase {
    suspend operator fun invoke(): Result<DefaultErrorEntity, Unit>
}
