/*
 * Reads a JSON string kept under one SharedPreferences key, decodes it into the network model with
 * the shared serializer and maps it to an entity inside a Result. A missing key and a decoding
 * failure each give a Failure with its own message.
 */
package tv.molotov.core.accessibilityaction.api.datasource

import android.content.SharedPreferences
import tv.molotov.common.getJsonSerializer
import tv.molotov.core.accessibilityaction.api.model.AccessibilityActionsNetworkModel
import tv.molotov.core.accessibilityaction.data.datasource.AccessibilityActionsDataSource
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.AccessibilityActionsEntity
import unnamed.Result
import unnamed.toAccessibilityActions

class SharedPreferencesAccessibilityActionsDataSource(
    private val sharedPreferences: SharedPreferences,
) : AccessibilityActionsDataSource {
    override fun getAccessibilityActions(): Result<DefaultErrorEntity, AccessibilityActionsEntity> {
        return sharedPreferences
            .getString(KEY_ACCESSIBILITY_ACTIONS, null)
            ?.let {
                try {
                    // The try also covers the mapping by toAccessibilityActions, so an exception
                    // there becomes the same deserialization Failure.
                    Result.Success(getJsonSerializer().decodeFromString<AccessibilityActionsNetworkModel>(it).toAccessibilityActions())
                } catch (e: Exception) {
                    Result.Failure(DefaultErrorEntity.ErrorWithMessage("Error deserializing accessibility actions"))
                }
            }
            ?: Result.Failure(DefaultErrorEntity.ErrorWithMessage("Accessibility actions are null in SharedPreferences"))
    }

    companion object {
        const val KEY_ACCESSIBILITY_ACTIONS = "accessibility_actions"
    }
}
