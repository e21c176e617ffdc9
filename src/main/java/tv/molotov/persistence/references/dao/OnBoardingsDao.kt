/*
 * Stores onboarding entries in OnBoardingsTable through Room. clearAndAdd deletes and then inserts
 * inside one transaction, so if the insert throws, the delete is rolled back. getOnBoardings reads
 * all rows.
 */
package tv.molotov.persistence.references.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import unnamed.FlowSource
import unnamed.OnBoardingDbModel

@Dao
interface OnBoardingsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addOnBoardings(onBoardings: List<OnBoardingDbModel>)

    @Query("DELETE FROM OnBoardingsTable")
    fun clear()

    @Transaction
    fun clearAndAdd(onBoardings: List<OnBoardingDbModel>) {
        clear()
        addOnBoardings(onBoardings)
    }

    @Query("SELECT * FROM OnBoardingsTable")
    fun getOnBoardings(): FlowSource<List<OnBoardingDbModel>?>
}
