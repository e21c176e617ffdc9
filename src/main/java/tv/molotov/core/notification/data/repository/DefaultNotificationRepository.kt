package tv.molotov.core.notification.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import tv.molotov.core.notification.data.datasource.NotificationDataSource
import tv.molotov.core.notification.domain.repository.NotificationRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.error.fromEntity
import unnamed.NotificationPreferences
import unnamed.NotificationPreferencesPage
import unnamed.Result
import unnamed.identity

/**
 * A default implementation for the [NotificationRepository].
 *
 * @param [notificationDataSource] a source of the data.
 */
internal class DefaultNotificationRepository(
    private val notificationDataSource: NotificationDataSource,
) : NotificationRepository {

    /**
     * Starts as null so nothing is published before the first successful fetch; a failed fetch
     * leaves the last page in place.
     */
    private val pageState = MutableStateFlow<NotificationPreferencesPage?>(null)
    private val pageFlow = pageState.filterNotNull() // Hide nullable

    /**
     * Fetches the [NotificationPreferencesPage] to the data source
     * and sets it to local cache.
     */
    override suspend fun getNotificationPreferencesPage(): Result<DefaultErrorEntity, Unit> =
        when (val result = notificationDataSource.getNotificationPreferencesPage()) {
            is Result.Success -> result
                .value
                .identity()
                .also { pageState.emit(it) }
                .let { Result.Success(Unit) }
            is Result.Failure -> Result.Failure(result.error.fromEntity())
        }

    /**
     * Every call returns the same shared flow, and a new collector gets the current page at once.
     * Emitting a page equal to the current one does not notify collectors again.
     */
    override fun getNotificationPreferencesPageFlow(): Flow<NotificationPreferencesPage> = pageFlow

    /**
     * Saves the changes made by the user to a data source.
     */
    override suspend fun saveNotificationPreferences(
        preferences: NotificationPreferences,
    ): Result<DefaultErrorEntity, Unit> =
        when (val result = notificationDataSource.setNotificationPreferences(preferences)) {
            is Result.Success -> Result.Success(Unit)
            is Result.Failure -> Result.Failure(result.error.fromEntity())
        }
}
