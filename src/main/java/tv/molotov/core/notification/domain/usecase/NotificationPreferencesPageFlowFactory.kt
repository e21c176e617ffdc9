@file:JvmName("NotificationPreferencesPageFlowKt")

package tv.molotov.core.notification.domain.usecase

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.notification.domain.repository.NotificationRepository
import unnamed.NotificationPreferencesPage

/**
 * Creates a Flow of [NotificationPreferencesPage] from [NotificationRepository] by delegating its
 * functionality to [NotificationPreferencesPageFlow]
 */
fun createPageFlow(repository: NotificationRepository): NotificationPreferencesPageFlow =
    object : NotificationPreferencesPageFlow,
        Flow<NotificationPreferencesPage> by repository.getNotificationPreferencesPageFlow() {}
