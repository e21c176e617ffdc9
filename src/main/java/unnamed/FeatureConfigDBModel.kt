/*
 * Room entity storing feature configuration as name and value strings, with the name as unique
 * primary key.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "FeatureConfigsTable")
public data class FeatureConfigDBModel(
    @ColumnInfo(name = "name")
    @PrimaryKey val name: String,
    @ColumnInfo(name = "value")
    val value: String
)
