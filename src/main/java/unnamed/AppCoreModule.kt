/*
 * Declares a Koin module that supplies one shared TimeElapsedImpl, an AppCache over private shared
 * preferences, and Resources from the injected Context. AppCoreModule lists that module for
 * loading.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import org.koin.core.module.Module
import org.koin.dsl.module
import tv.molotov.androidcore.cache.AppCache
import tv.molotov.common.TimeElapsed

/**
 * A Koin module for injecting the core android components.
 */
val appCoreModule = module {
    // Common
    single<TimeElapsed> { TimeElapsedImpl() }
    // As a factory, each lookup reads resources from the Context again instead of keeping one
    // instance.
    factory<Resources> { get<Context>().resources }

    // Other
    single<AppCache> { SharedPreferencesAppCache(sharedPrefs = get<Context>().getSharedPreferences("APP_CACHE_SHARED_PREFS", Context.MODE_PRIVATE)) }
}

object AppCoreModule {
    val modules: List<Module> = listOf(appCoreModule)
}
