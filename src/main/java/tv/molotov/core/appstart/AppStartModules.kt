/*
 * Wires the app start feature into Koin, where each layer resolves the one beneath it: a Retrofit
 * instance builds the API, which feeds the network data source, then the repository, then both use
 * cases. Data classes are singletons, while use cases are rebuilt on each injection.
 */
package tv.molotov.core.appstart

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.core.appstart.api.AppStartApi
import tv.molotov.core.appstart.api.NetworkAppStartDataSource
import tv.molotov.core.appstart.data.datasource.AppStartDataSource
import tv.molotov.core.appstart.data.repository.AppStartRepositoryImpl
import tv.molotov.core.appstart.domain.repository.AppStartRepository
import tv.molotov.core.appstart.domain.usecase.AppLaunchFetchUseCase
import tv.molotov.core.appstart.domain.usecase.AppStartFetchUseCase
import tv.molotov.core.appstart.domain.usecase.appLaunchFetchUseCase
import tv.molotov.core.appstart.domain.usecase.appStartFetchUseCase

/**
 * App start data module : api & data source & repository
 */
private val appStartDataModules = module {

    single<AppStartApi> {
        // Needs a Retrofit bound under the "AUTH_RETROFIT" qualifier in another loaded module, or
        // resolution fails on first use.
        get<Retrofit>(named("AUTH_RETROFIT")).create(AppStartApi::class.java)
    }

    single<AppStartDataSource> {
        NetworkAppStartDataSource(get())
    }

    single<AppStartRepository> {
        AppStartRepositoryImpl(get())
    }
}

/**
 * App start domain module : use cases
 */
private val appStartDomainModules = module {

    // Each injection gets a fresh use case, but all of them share the single repository.
    factory<AppStartFetchUseCase> {
        appStartFetchUseCase(get())
    }

    factory<AppLaunchFetchUseCase> {
        appLaunchFetchUseCase(get())
    }
}

/**
 * Adding two modules yields a List<Module>, which is built once and returned as is.
 */
private val appStartModules = appStartDataModules + appStartDomainModules

/**
 * Returns koin modules for App Start.
 */
fun getAppStartModules(): List<Module> = appStartModules
