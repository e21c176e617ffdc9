/*
 * Registers one Koin singleton tracking manager, injecting its resolver and destination flow.
 */
package tv.molotov.android.tracking

import org.koin.dsl.module

private val trackingModule = module {
    single<TrackingManager> { DefaultTrackingManager(get(), get()) }
}

fun getTrackingModule() = trackingModule
