package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stored feature config: its key and its value.
 */
@Entity(tableName = "FeatureConfigsTable")
data class DbFeatureConfig(
    @PrimaryKey
    val name: String,
    val value: String,
)
