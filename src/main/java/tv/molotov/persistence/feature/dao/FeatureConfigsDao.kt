package tv.molotov.persistence.feature.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import unnamed.FeatureConfigEntity2

@Dao
interface FeatureConfigsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addFeatureConfig(featureConfig: FeatureConfigEntity2)

    /**
     * Only rewrites a row whose primary key already exists; an absent row is not inserted.
     */
    @Update
    fun updateFeatureConfigs(featureConfig: FeatureConfigEntity2)

    @Query("SELECT * from FeatureConfigsTable WHERE name = :ref")
    suspend fun getFeatureWithName(ref: String): FeatureConfigEntity2?

    @Query("DELETE FROM FeatureConfigsTable")
    fun clear()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addFeatureConfigs(featureConfigs: List<FeatureConfigEntity2>)

    /**
     * Delete and insert share one transaction; an empty list leaves the table empty, and duplicate
     * keys keep the last entry.
     */
    @Transaction
    fun clearAndAdd(featureConfigs: List<FeatureConfigEntity2>) {
        clear()
        addFeatureConfigs(featureConfigs)
    }
}
