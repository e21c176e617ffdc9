/*
 * Keeps feature flags in FeatureFlagsTable through Room; they are read one at a time by name and
 * refreshed wholesale by clearAndAdd.
 */
package tv.molotov.persistence.feature.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import unnamed.FeatureFlag

@Dao
interface FeatureFlagsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addFeatureFlag(featureFlag: FeatureFlag)

    @Update
    fun updateFeatureFlags(featureFlag: FeatureFlag)

    @Query("SELECT * from FeatureFlagsTable WHERE name = :ref")
    suspend fun getFeatureWithName(ref: String): FeatureFlag?

    @Query("DELETE FROM FeatureFlagsTable")
    fun clear()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addFeatureFlags(featureFlags: List<FeatureFlag>)

    /**
     * Runs the delete and then the insert as one transaction. An empty list just empties the
     * table, and under REPLACE a repeated key keeps the later entry.
     */
    @Transaction
    fun clearAndAdd(featureFlags: List<FeatureFlag>) {
        clear()
        addFeatureFlags(featureFlags)
    }
}
