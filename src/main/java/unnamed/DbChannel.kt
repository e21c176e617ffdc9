package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A launcher channel the app has published, keyed by its id in the TV provider.
 */
@Entity(tableName = "RecommendationChannel")
data class DbChannel(
    @PrimaryKey
    val id: Long,
    val slug: String,
    val title: String,
)
