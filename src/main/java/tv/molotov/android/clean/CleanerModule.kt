/*
 * Koin module wiring one shared GlobalCleanerImpl to the Cleaner registered under the database
 * name and a restart callback.
 */
package tv.molotov.android.clean

import android.content.Context
import org.koin.core.qualifier.named
import org.koin.dsl.module
import tv.molotov.common.cleaner.Cleaner
import tv.molotov.core.session.data.repo.GlobalCleaner
import unnamed.createRestartCallback

val cleanerModule = module {
    // Factory scope: each resolution builds a new callback.
    factory<OnCleaningDone> { createRestartCallback(get<Context>()) }
    single<GlobalCleaner> {
        GlobalCleanerImpl(
            listOf(get<Cleaner>(named("DATABASE_CLEANER_NAME"))),
            get<OnCleaningDone>()
        )
    }
}
