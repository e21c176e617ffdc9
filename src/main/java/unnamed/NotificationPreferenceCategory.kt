package unnamed

/**
 * One category of notifications and the channels it can be sent on, each on or off.
 */
data class NotificationPreferenceCategory(
    val id: String,
    val title: String,
    val description: String,
    val items: List<NotificationOption>
)
