/*
 * Holds the category reference list in CategoryReferenceTable through Room. clearAndAdd deletes
 * all rows and inserts the list as one transaction, so a reader never sees a half-replaced set.
 * The query result is wrapped in FlowSource as a nullable list.
 */
package tv.molotov.persistence.references.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import unnamed.CategoryReferenceDbModel
import unnamed.FlowSource

@Dao
interface CategoryReferencesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addCategoryReferences(categoryReferences: List<CategoryReferenceDbModel>)

    @Query("DELETE FROM CategoryReferenceTable")
    fun clear()

    @Transaction
    fun clearAndAdd(categoryReferences: List<CategoryReferenceDbModel>) {
        clear()
        addCategoryReferences(categoryReferences)
    }

    @Query("SELECT * FROM CategoryReferenceTable")
    fun getCategoryReferences(): FlowSource<List<CategoryReferenceDbModel>?>
}
