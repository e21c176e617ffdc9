/*
 * Registers three Koin singletons for the download component, each built from constructor
 * arguments that Koin resolves when first requested.
 */
package tv.molotov.component.download.di

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import tv.molotov.component.download.DownloadToGoManager
import unnamed.DownloadApiClient
import unnamed.DownloadConfiguration

private val downloadComponentModule = module {
    single {
        DownloadToGoManager(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    single {
        DownloadConfiguration(
            get(),
            get()
        )
    }
    single {
        // The second argument is looked up by the "AUTH_RETROFIT" qualifier rather than by type
        // alone, so a definition with that name must be loaded as well.
        DownloadApiClient(
            get(),
            get(named("AUTH_RETROFIT")),
            get()
        )
    }
}

fun getDownloadComponentModule(): Module = downloadComponentModule
