/*
 * Data holder for a titled, described group of notification preference items.
 */
package unnamed

public data class NotificationPreferencesEntity(
    public val id: String,
    public val title: String,
    public val description: String,
    public val items: List<NotificationPreferenceItem>
)
