/*
 * Declares the Room database that holds the DbChannel and RecommendationItem tables and exposes
 * their DAOs through a process-wide instance. getInstance must run before INSTANCE or
 * clearRecommendationItems is used, because INSTANCE is lateinit and reading it earlier throws.
 */
package tv.molotov.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import tv.molotov.db.dao.RecommendationChannelDao
import tv.molotov.db.dao.RecommendationItemDao
import unnamed.DbChannel
import unnamed.RecommendationItem

@Database(
    entities = [
        DbChannel::class,
        RecommendationItem::class
    ],
    version = 9,
    exportSchema = false
)
abstract class MolotovDb : RoomDatabase() {
    abstract fun recommendationChannelDao(): RecommendationChannelDao
    abstract fun recommendationItemDao(): RecommendationItemDao

    companion object {
        lateinit var INSTANCE: MolotovDb
        private var instanceContext: Context? = null

        @JvmStatic
        fun getInstance(context: Context): MolotovDb {
            // The database object is built on the application's first call and reused afterwards.
            synchronized(this) {
                // The check compares references, so a database is built again only when the
                // application context object differs from the one recorded at the last build.
                if (instanceContext !== context.applicationContext) {
                    // With destructive fallback, a schema version change that has no migration
                    // drops and recreates the tables, so stored rows are lost.
                    INSTANCE = Room.databaseBuilder(
                        context.applicationContext,
                        MolotovDb::class.java, "molotov.db"
                    )
                        .fallbackToDestructiveMigration()
                        .build()
                    instanceContext = context.applicationContext
                }

                return INSTANCE
            }
        }

        /**
         * Runs on the calling thread, and the builder does not allow main-thread queries, so call
         * this from a background thread.
         */
        fun clearRecommendationItems() {
            INSTANCE.recommendationItemDao().deleteAll()
        }
    }
}
