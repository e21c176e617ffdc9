package tv.molotov.persistence.cleaner

import androidx.room.RoomDatabase
import kotlinx.coroutines.withContext
import tv.molotov.common.cleaner.Cleaner
import unnamed.z70

class DatabaseCleaner(private val databases: MutableList<RoomDatabase> = mutableListOf()) : Cleaner {

    fun addDatabase(database: RoomDatabase) {
        databases.add(database)
    }

    /**
     * clearAllTables must not run on the main thread, so every database is cleared inside the
     * z70.b() context.
     */
    override suspend fun clean() {
        withContext(z70.b()) {
            databases.forEach {
                it.clearAllTables()
            }
        }
    }
}
