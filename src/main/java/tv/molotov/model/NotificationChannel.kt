/*
 * Holds one notification channel and its list of media checkboxes.
 */
package tv.molotov.model

data class NotificationChannel(
    val title: String?,
    val description: String?,
    val id: String?,
    val checkboxes: java.util.ArrayList<MediaCheckBox>?
)
