package tv.molotov.persistence.cleaner

import androidx.room.RoomDatabase
import kotlinx.coroutines.withContext
import tv.molotov.common.cleaner.Cleaner
import kotlinx.coroutines.Dispatchers

class DatabaseCleaner(private val databases: MutableList<RoomDatabase> = mutableListOf()) : Cleaner {

    fun addDatabase(database: RoomDatabase) {
        databases.add(database)
    }

    /**
     * clearAllTables must not run on the main thread, so every database is cleared inside the
     * Dispatchers.IO context.
     */
    override suspend fun clean() {
        withContext(Dispatchers.IO) {
            databases.forEach {
                it.clearAllTables()
            }
        }
    }
}
