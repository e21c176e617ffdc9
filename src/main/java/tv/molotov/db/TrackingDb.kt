/*
 * Provides one shared Room database for download event rows. It is created lazily on first request
 * with double-checked locking on a volatile field, and it is built on the application context so
 * no activity is held.
 */
package tv.molotov.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import tv.molotov.db.dao.DownloadEventDao
import unnamed.DownloadEvent

@Database(entities = [DownloadEvent::class], version = 1, exportSchema = false)
abstract class TrackingDb : RoomDatabase() {

    companion object {
        @Volatile
        private var INSTANCE: TrackingDb? = null

        /**
         * A schema version change drops and recreates the tables instead of migrating them, so
         * stored events are lost.
         */
        fun getDatabase(context: Context): TrackingDb {
            return INSTANCE ?: synchronized(this) { INSTANCE ?: Room.databaseBuilder(context.applicationContext, TrackingDb::class.java, "molotov.db.tracking")
                    .fallbackToDestructiveMigration().build().also { INSTANCE = it } }
        }
    }

    abstract fun getDownloadEventDao() : DownloadEventDao

}
