/*
 * Immutable bookmark record; only subtitle and description may be null.
 */
package unnamed

data class BookmarkEntity(
    val id: String,
    val title: String,
    val subTitle: String?,
    val description: String?,
    val imageUrl: String,
    val channelId: String,
    val programId: String,
    val episodeId: String
)
