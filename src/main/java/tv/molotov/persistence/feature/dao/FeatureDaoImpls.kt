/*
 * Room DAOs for the feature tables, built on RoomTableDao; both tables are keyed by name and have
 * a single value column. FeatureFlagsDaoImpl maps boolean flags and FeatureConfigsDaoImpl maps
 * string configs. Each supplies columnValues and readRow in name, value order and forwards its DAO
 * methods to RoomTableDao helpers.
 */
package tv.molotov.persistence.feature.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import tv.molotov.persistence.RoomTableDao
import unnamed.DbFeatureConfig
import unnamed.FeatureFlag

/** The DAOs that FeatureDataBase_Impl creates, one a table. */

class FeatureFlagsDaoImpl(db: RoomDatabase) :
    RoomTableDao<FeatureFlag>(db, "FeatureFlagsTable", listOf("name", "value")), FeatureFlagsDao {
    /**
     * name then value, the order of the column list passed to the constructor.
     */
    override fun columnValues(row: FeatureFlag) = listOf(row.name, row.value)

    /**
     * value is read as a boolean from the INTEGER column of FeatureFlagsTable.
     */
    override fun readRow(cursor: Cursor) = with(cursor) { FeatureFlag(string("name"), boolean("value")) }

    override fun addFeatureFlag(featureFlag: FeatureFlag) = insertRows(listOf(featureFlag))
    override fun updateFeatureFlags(featureFlag: FeatureFlag) = updateRow(featureFlag)
    /**
     * name is the primary key, so at most one flag matches ref.
     */
    override suspend fun getFeatureWithName(ref: String) = findWhere("name", ref)
    override fun clear() = clearTable()
    override fun addFeatureFlags(featureFlags: List<FeatureFlag>) = insertRows(featureFlags)
    /**
     * Runs the inherited clearAndAdd inside one Room transaction, so its writes commit together or
     * not at all.
     */
    override fun clearAndAdd(featureFlags: List<FeatureFlag>) = db.runInTransaction(Runnable { super.clearAndAdd(featureFlags) })

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

class FeatureConfigsDaoImpl(db: RoomDatabase) :
    RoomTableDao<DbFeatureConfig>(db, "FeatureConfigsTable", listOf("name", "value")), FeatureConfigsDao {
    override fun columnValues(row: DbFeatureConfig) = listOf(row.name, row.value)

    /**
     * Both columns are NOT NULL TEXT and are read as strings.
     */
    override fun readRow(cursor: Cursor) = with(cursor) { DbFeatureConfig(string("name"), string("value")) }

    override fun addFeatureConfig(featureConfig: DbFeatureConfig) = insertRows(listOf(featureConfig))
    override fun updateFeatureConfigs(featureConfig: DbFeatureConfig) = updateRow(featureConfig)
    override suspend fun getFeatureWithName(ref: String) = findWhere("name", ref)
    override fun clear() = clearTable()
    override fun addFeatureConfigs(featureConfigs: List<DbFeatureConfig>) = insertRows(featureConfigs)
    /**
     * Same single-transaction wrapping as in the flags DAO.
     */
    override fun clearAndAdd(featureConfigs: List<DbFeatureConfig>) =
        db.runInTransaction(Runnable { super.clearAndAdd(featureConfigs) })

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
