/*
 * Stores TV bundles in TvBundleTable through Room. clearAndAdd atomically makes the table hold
 * exactly the given list, and REPLACE keeps the later of any two entries that share a primary key.
 */
package tv.molotov.persistence.references.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import unnamed.FlowSource
import unnamed.TvBundleDbModel

@Dao
interface TvBundlesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addTvBundles(tvBundles: List<TvBundleDbModel>)

    @Query("DELETE FROM TvBundleTable")
    fun clear()

    @Transaction
    fun clearAndAdd(tvBundles: List<TvBundleDbModel>) {
        clear()
        addTvBundles(tvBundles)
    }

    @Query("SELECT * FROM TvBundleTable")
    fun getTvBundles(): FlowSource<List<TvBundleDbModel>?>
}
