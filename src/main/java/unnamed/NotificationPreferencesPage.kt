package unnamed

/**
 * The notification preferences page: its texts and the categories of notifications that the user
 * can turn on or off by channel.
 */
data class NotificationPreferencesPage(
    val title: String,
    val description: String,
    val categories: List<NotificationPreferenceCategory>
)
