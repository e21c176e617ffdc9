/*
 * Holds a bookmark gauge's title, description and ratio as plain data.
 */
package unnamed

data class BookmarkGaugeEntity(
    val title: String,
    val description: String,
    val ratio: Float,
)
