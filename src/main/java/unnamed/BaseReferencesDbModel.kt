/*
 * Room entity for BaseReferencesTable, keyed by a string id, holding a date and the ReferenceLinks
 * columns embedded in the same row.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "BaseReferencesTable")
data class BaseReferencesDbModel(

    @ColumnInfo(name = "id")
    @PrimaryKey
    val id: String,

    @ColumnInfo(name = "date")
    val date: Long,

    @Embedded
    val legal: ReferenceLinks,
)
