/*
 * Wraps a NotificationRepository in a SaveNotificationPreferencesUseCase, so callers invoke it
 * like a function; the JvmName sets the class name Java callers see for this top-level factory.
 */
@file:JvmName("SaveNotificationPreferencesUseCaseKt")

package tv.molotov.core.notification.domain.usecase

import tv.molotov.core.notification.domain.repository.NotificationRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.NotificationPreferences
import unnamed.Result

/**
 * Creates a use case from [NotificationRepository] by delegating its functionality
 * to [SaveNotificationPreferencesUseCase]
 */
fun createSaveUseCase(repository: NotificationRepository): SaveNotificationPreferencesUseCase =
    object : SaveNotificationPreferencesUseCase {
        // Forwards the preferences and returns the repository's Result unchanged, with no retry or
        // error mapping here.
        override suspend operator fun invoke(
            preferences: NotificationPreferences
        ): Result<DefaultErrorEntity, Unit> = repository.saveNotificationPreferences(preferences)
    }
