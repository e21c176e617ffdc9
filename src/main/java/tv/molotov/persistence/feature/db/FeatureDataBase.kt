/*
 * Room database at schema version 1 holding the feature flag and feature config tables, each
 * behind its own DAO. FeatureTypeConverters is registered for the whole database and maps entity
 * field types that SQLite cannot store directly.
 */
package tv.molotov.persistence.feature.db

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import tv.molotov.persistence.feature.dao.FeatureConfigsDao
import tv.molotov.persistence.feature.dao.FeatureFlagsDao
import unnamed.DbFeatureConfig
import unnamed.FeatureFlag
import unnamed.FeatureTypeConverters

@StabilityInferred(parameters = 1)
@Database(
    entities = [
        FeatureFlag::class,
        DbFeatureConfig::class,
    ], version = 1
)
@TypeConverters(FeatureTypeConverters::class)
abstract class FeatureDataBase : RoomDatabase() {
    abstract fun getFeatureFlagsDao(): FeatureFlagsDao
    abstract fun getFeatureConfigsDao(): FeatureConfigsDao
}
