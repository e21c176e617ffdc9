/*
 * Stores KindEntity rows in KindTable through Room. clearAndAdd replaces the whole set in one
 * transaction, and getKinds reads every row as a nullable list wrapped in FlowSource.
 */
package tv.molotov.persistence.references.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import unnamed.FlowSource
import unnamed.KindEntity

@Dao
interface KindsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addKinds(kinds: List<KindEntity>)

    @Query("DELETE FROM KindTable")
    fun clear()

    @Transaction
    fun clearAndAdd(kinds: List<KindEntity>) {
        clear()
        addKinds(kinds)
    }

    @Query("SELECT * FROM KindTable")
    fun getKinds(): FlowSource<List<KindEntity>?>
}
