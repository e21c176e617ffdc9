/*
 * Holds base references in BaseReferencesTable through Room. clearAndAdd swaps the table contents
 * for one model inside a transaction, and getBaseReferences returns a single nullable model, null
 * while the table is empty.
 */
package tv.molotov.persistence.references.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import unnamed.BaseReferencesDbModel
import unnamed.FlowSource

@Dao
interface BaseReferencesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addBaseReferences(categoryReferences: BaseReferencesDbModel)

    @Query("DELETE FROM BaseReferencesTable")
    fun clear()

    @Transaction
    fun clearAndAdd(categoryReference: BaseReferencesDbModel) {
        clear()
        addBaseReferences(categoryReference)
    }

    @Query("SELECT * FROM BaseReferencesTable")
    fun getBaseReferences(): FlowSource<BaseReferencesDbModel?>
}
