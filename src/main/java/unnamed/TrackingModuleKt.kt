/*
 * Registers a Koin singleton TrackingDispatcher, built from two injected dependencies, as
 * TrackingManager.
 */
package unnamed

import org.koin.dsl.module
import tv.molotov.android.tracking.TrackingManager

val trackingModule = module {
    single<TrackingManager> {
        TrackingDispatcher(get(), get())
    }
}
