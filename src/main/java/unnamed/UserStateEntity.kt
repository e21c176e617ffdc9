package unnamed

/** The user's own state on an item; an item without one has none of them set. */
data class UserStateEntity(
    val inMyChannel: Boolean = false,
    val notificationEnabled: Boolean = false,
    val inFavorites: Boolean = false
)
