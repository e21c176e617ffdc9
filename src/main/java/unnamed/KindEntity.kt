/*
 * Maps one row of the Room table KindTable, keyed by id. Equality and hashing cover both id and
 * title.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "KindTable")
data class KindEntity(
    @ColumnInfo(name = "id")
    @PrimaryKey
    val id: String,
    @ColumnInfo(name = "title")
    val title: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KindEntity) return false

        if (id != other.id) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // Mixes the two hashes with multiplier 31, so an equal id and title always give equal
        // hashes, which keeps it consistent with equals.
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "KindDbModel(id=$id, title=$title)"
    }
}
