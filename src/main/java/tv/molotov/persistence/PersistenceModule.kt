/*
 * Registers a named DatabaseCleaner and six Room databases as Koin singletons. Each database is
 * built the first time it is resolved and is then handed to that cleaner, so only databases that
 * have already been resolved are registered with it. All of them use
 * fallbackToDestructiveMigration, so a schema version change with no matching migration recreates
 * the database empty instead of failing.
 */
package tv.molotov.persistence

import androidx.room.Room
import org.koin.core.qualifier.named
import org.koin.dsl.module
import tv.molotov.common.cleaner.Cleaner
import tv.molotov.persistence.amazon.db.AmazonPurchaseDataBase
import tv.molotov.persistence.cleaner.DatabaseCleaner
import tv.molotov.persistence.config.db.ConfigDataBase
import tv.molotov.persistence.download.db.DownloadDataBase
import tv.molotov.persistence.feature.db.FeatureDataBase
import tv.molotov.persistence.references.db.ReferencesDataBase
import tv.molotov.persistence.user.db.UserDataBase

val persistenceModule = module {

    // Each database definition below looks up this exact qualifier and casts the result to
    // DatabaseCleaner, so binding another Cleaner type here would make every database resolution
    // throw.
    single<Cleaner>(named("DATABASE_CLEANER_NAME")) { DatabaseCleaner() }

    single {
        // get() supplies the Android Context from the graph. The file name is the database's
        // on-disk identity, so renaming it opens a fresh, empty database.
        Room.databaseBuilder(get(), UserDataBase::class.java, "user-database.db")
            .fallbackToDestructiveMigration()
            .build()
            .also {
                (get<Cleaner>(named("DATABASE_CLEANER_NAME")) as DatabaseCleaner).addDatabase(it)
            }
    }

    single {
        Room.databaseBuilder(get(), DownloadDataBase::class.java, "download-database.db")
            .fallbackToDestructiveMigration()
            .build()
            .also {
                (get<Cleaner>(named("DATABASE_CLEANER_NAME")) as DatabaseCleaner).addDatabase(it)
            }
    }

    single {
        Room.databaseBuilder(get(), FeatureDataBase::class.java, "feature-database.db")
            .fallbackToDestructiveMigration()
            .build()
            .also {
                (get<Cleaner>(named("DATABASE_CLEANER_NAME")) as DatabaseCleaner).addDatabase(it)
            }
    }

    single {
        Room.databaseBuilder(get(), ConfigDataBase::class.java, "config-database.db")
            .fallbackToDestructiveMigration()
            .build()
            .also {
                (get<Cleaner>(named("DATABASE_CLEANER_NAME")) as DatabaseCleaner).addDatabase(it)
            }
    }

    single {
        Room.databaseBuilder(get(), ReferencesDataBase::class.java, "references-database.db")
            .fallbackToDestructiveMigration()
            .addMigrations(ReferencesDataBase.migration2To3, ReferencesDataBase.migration3To4)
            .build()
            .also {
                (get<Cleaner>(named("DATABASE_CLEANER_NAME")) as DatabaseCleaner).addDatabase(it)
            }
    }

    single {
        Room.databaseBuilder(get(), AmazonPurchaseDataBase::class.java, "amazon-database.db")
            .fallbackToDestructiveMigration()
            .build()
            .also {
                (get<Cleaner>(named("DATABASE_CLEANER_NAME")) as DatabaseCleaner).addDatabase(it)
            }
    }
}
