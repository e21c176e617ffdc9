/*
 * Room database for ConfigTable alone, at schema version 3, with ConfigDao, generated by Room, as
 * its only access path.
 */
package tv.molotov.persistence.config.db

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.Database
import androidx.room.RoomDatabase
import tv.molotov.persistence.config.dao.ConfigDao
import unnamed.ConfigDbModel

@StabilityInferred(parameters = 1)
@Database(entities = [ConfigDbModel::class], version = 3)
abstract class ConfigDataBase : RoomDatabase() {
    abstract fun getConfigDao(): ConfigDao
}
