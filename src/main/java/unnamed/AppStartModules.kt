/*
 * Wires app-start fetching into Koin: an API created from the authenticated Retrofit feeds a
 * network data source, then a repository, and two use cases resolved from the graph. Data bindings
 * are shared singletons, while the use cases are factories, so each injection builds a new
 * instance.
 */
package unnamed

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

private val dataModule: Module = module {
    // Needs a Retrofit bound under the AUTH_RETROFIT qualifier; without that binding, resolving
    // this API fails the first time it is requested.
    single<AppStartApi> { get<Retrofit>(named("AUTH_RETROFIT")).create(AppStartApi::class.java) }

    single<AppStartDataSource> { NetworkAppStartDataSource(get()) }

    single<AppStartRepository> { AppStartRepositoryImpl(get()) }
}

private val useCaseModule = module {
    factory<AppStartFetchUseCase> { AppStartFetchUseCase(get()) }

    factory<AppLaunchFetchUseCase> { AppLaunchFetchUseCase(get()) }
}

/**
 * Built once. modules is this same list on every read.
 */
private val appStartModules = dataModule + useCaseModule

object AppStartModules {
    val modules: List<Module> = appStartModules
}
