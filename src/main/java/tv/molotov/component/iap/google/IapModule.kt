/*
 * Wires Koin bindings for Google in-app purchases: an API from the authenticated Retrofit feeds a
 * network data source, which, with a billing client wrapper, builds the GoogleIapManager.
 */
package tv.molotov.component.iap.google

import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.component.iap.domain.manager.IapManager
import tv.molotov.component.iap.google.api.GoogleIapApi
import tv.molotov.component.iap.google.api.NetworkGoogleIapDataSource
import tv.molotov.component.iap.google.data.datasource.GoogleIapDataSource
import tv.molotov.component.iap.google.data.manager.GoogleIapManager
import unnamed.BillingClientWrapper
import kotlinx.coroutines.Dispatchers

val googleIapModule = module {
    single {
        // Resolution fails at runtime if no Retrofit is bound under this qualifier.
        val authRetrofit = get<Retrofit>(named("AUTH_RETROFIT"))
        authRetrofit.create(GoogleIapApi::class.java)
    }

    factory<GoogleIapDataSource> {
        NetworkGoogleIapDataSource(api = get())
    }

    factory {
        BillingClientWrapper(context = get())
    }

    // Each lookup builds a new manager with its own new data source and billing wrapper, sharing
    // only the single API.
    factory<IapManager> {
        GoogleIapManager(
            context = get(),
            dispatcherProvider = Dispatchers.IO,
            dataSource = get(),
            clientWrapper = get(),
            userRepository = get(),
            appInfos = get()
        )
    }
}
