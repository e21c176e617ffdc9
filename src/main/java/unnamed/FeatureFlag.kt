package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stored feature flag: its key and whether it is on.
 */
@Entity(tableName = "FeatureFlagsTable")
data class FeatureFlag(
    @PrimaryKey
    val name: String,
    val value: Boolean,
)
