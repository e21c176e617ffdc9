package unnamed

import tv.molotov.core.notification.domain.model.updatepreferences.UpdateNotificationPreferencesEntity

/** The preferences to save: each category's id with the channels turned on in it. */
typealias NotificationPreferences = UpdateNotificationPreferencesEntity
