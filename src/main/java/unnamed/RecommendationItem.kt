package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A program published on a launcher channel, keyed by its id in the TV provider: the channel it
 * is on, the content it shows, and the id the server needs to delete the recommendation (null for
 * watch-next copies).
 */
@Entity
data class RecommendationItem(
    @PrimaryKey
    val id: Long,
    val channelId: Long,
    val contentId: String,
    val recommendationId: String?
)
