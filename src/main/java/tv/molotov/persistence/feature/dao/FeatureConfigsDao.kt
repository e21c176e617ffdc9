/*
 * Persists feature configs in FeatureConfigsTable through Room. clearAndAdd deletes every row and
 * bulk-inserts the list in one transaction, so the table ends up holding exactly that list, or the
 * old rows if the insert fails.
 */
package tv.molotov.persistence.feature.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import unnamed.DbFeatureConfig

@Dao
interface FeatureConfigsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addFeatureConfig(featureConfig: DbFeatureConfig)

    /**
     * Matches the row by primary key and changes nothing when no row has that key.
     */
    @Update
    fun updateFeatureConfigs(featureConfig: DbFeatureConfig)

    @Query("SELECT * from FeatureConfigsTable WHERE name = :ref")
    suspend fun getFeatureWithName(ref: String): DbFeatureConfig?

    @Query("DELETE FROM FeatureConfigsTable")
    fun clear()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addFeatureConfigs(featureConfigs: List<DbFeatureConfig>)

    @Transaction
    fun clearAndAdd(featureConfigs: List<DbFeatureConfig>) {
        clear()
        addFeatureConfigs(featureConfigs)
    }
}
