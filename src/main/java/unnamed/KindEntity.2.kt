package unnamed

/**
 * Data class, so equality and hashing compare both id and title.
 */
data class KindEntity(
    val id: String,
    val title: String
)
