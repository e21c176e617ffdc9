/*
 * Holds a notification response: a title, a description and a list of channels.
 */
package tv.molotov.model

data class NotificationResponse(
    val title: String?,
    val description: String?,
    val optins: java.util.ArrayList<NotificationChannel?>?
)
