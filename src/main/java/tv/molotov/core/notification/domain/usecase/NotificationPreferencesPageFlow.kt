package tv.molotov.core.notification.domain.usecase

import kotlinx.coroutines.flow.Flow
import unnamed.NotificationPreferencesPage

/**
 * An abstraction for Kotlin coroutines [Flow] which provides items when [NotificationPreferencesPage]
 * is fetched from local data source.
 */
interface NotificationPreferencesPageFlow : Flow<NotificationPreferencesPage>
