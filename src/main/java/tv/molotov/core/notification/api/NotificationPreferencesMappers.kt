package tv.molotov.core.notification.api

import tv.molotov.core.notification.api.model.response.preferences.NotificationPreferenceItemTypeNetworkModel
import tv.molotov.core.notification.api.model.response.preferences.NotificationPreferencesPageNetworkModel
import tv.molotov.core.notification.domain.model.preferences.NotificationPreferenceItemTypeEntity
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.NotificationOption
import unnamed.NotificationPreferenceCategory
import unnamed.NotificationPreferences
import unnamed.NotificationPreferencesPage
import unnamed.Result

/**
 * The preferences page: each opt-in is a category, each of its checkboxes an option on its channel
 * (a checkbox without a known channel is dropped).
 */
internal fun NotificationPreferencesPageNetworkModel.toPreferencesPage(): Result<DefaultErrorEntity, NotificationPreferencesPage> =
    Result.Success(
        NotificationPreferencesPage(
            title = title,
            description = description,
            categories = notificationPreferences.map { preference ->
                NotificationPreferenceCategory(
                    id = preference.id,
                    title = preference.title,
                    description = preference.description,
                    items = preference.checkboxes.mapNotNull { checkbox ->
                        checkbox.type?.let { NotificationOption(type = it.toEntity(), enabled = checkbox.checked) }
                    }
                )
            }
        )
    )

private fun NotificationPreferenceItemTypeNetworkModel.toEntity() = when (this) {
    NotificationPreferenceItemTypeNetworkModel.EMAIL -> NotificationPreferenceItemTypeEntity.EMAIL
    NotificationPreferenceItemTypeNetworkModel.PUSH -> NotificationPreferenceItemTypeEntity.PUSH
}

/**
 * The request body: each category's id with the channels that stay on, as the screen saved them.
 */
internal fun NotificationPreferences.toPreferencesRequestMap(): HashMap<String, HashSet<String>> = HashMap(this)
