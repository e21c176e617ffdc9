/*
 * Registers shared Android services in a Koin module: a time source, connectivity checks, app
 * resources and a cache. Singles are built once and shared, while factories build a new instance
 * on each lookup. Entries calling get<Context>() need a Context registered elsewhere in the graph.
 */
package tv.molotov.androidcore

import android.content.Context
import android.content.res.Resources
import org.koin.dsl.module
import tv.molotov.androidcore.cache.AppCache
import tv.molotov.androidcore.device.DeviceConnectivityFlow
import tv.molotov.common.TimeElapsed
import unnamed.DeviceConnectivity
import unnamed.DeviceConnectivityFlowFactory
import unnamed.SharedPreferencesAppCache
import unnamed.TimeElapsedImpl

val commonAndroidModule = module {
    single<TimeElapsed> { TimeElapsedImpl() }
    single { DeviceConnectivity(get()) }
    factory<DeviceConnectivityFlow> {
        DeviceConnectivityFlowFactory.create(get())
    }
    factory<Resources> {
        get<Context>().resources
    }
    // The cache is stored in one private preferences file named APP_CACHE_SHARED_PREFS.
    single<AppCache> {
        val sharedPreferences = get<Context>().getSharedPreferences(
            "APP_CACHE_SHARED_PREFS",
            Context.MODE_PRIVATE
        )

        SharedPreferencesAppCache(sharedPreferences)
    }
}
