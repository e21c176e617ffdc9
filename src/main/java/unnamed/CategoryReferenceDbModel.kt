/*
 * Room entity that stores one category reference per row in CategoryReferenceTable, keyed by its
 * string id.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "CategoryReferenceTable")
data class CategoryReferenceDbModel(
  @ColumnInfo(name = "id") @PrimaryKey val id: String,
  @ColumnInfo(name = "title") val title: String,
  @ColumnInfo(name = "rank") val rank: Int,
)
