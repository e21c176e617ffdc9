/*
 * Wires Koin dependencies for deleting advertising data. A Retrofit API feeds one shared network
 * data source, repositories wrap it per base URL, and use cases and the view model reach those
 * repositories by passing the base URL down as a Koin parameter. Every caller must supply that
 * base URL.
 */
package tv.molotov.android.deleteadvertising.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.android.deleteadvertising.api.DeleteAdvertisingApi
import tv.molotov.android.deleteadvertising.api.NetworkDeleteAdvertisingDataSource
import tv.molotov.android.deleteadvertising.data.datasource.DeleteAdvertisingDataSource
import tv.molotov.android.deleteadvertising.domain.repository.DeleteAdvertisingRepository
import tv.molotov.android.deleteadvertising.domain.usecase.DeleteAdvertisingFlow
import tv.molotov.android.deleteadvertising.domain.usecase.FetchDeleteAdvertisingUseCase
import unnamed.DefaultDeleteAdvertisingRepository
import unnamed.DeleteAdvertisingFlowFactory
import unnamed.DeleteAdvertisingViewModel
import unnamed.FetchUseCaseFactory
import unnamed.RepositoryFactory
import unnamed.onePerKey

private val dataModule = module {
    single<DeleteAdvertisingApi> {
        // The API is created once, from the Retrofit registered under the "AUTH_RETROFIT"
        // qualifier; if that qualified definition is missing, resolution fails.
        get<Retrofit>(named("AUTH_RETROFIT")).create(DeleteAdvertisingApi::class.java)
    }

    single<DeleteAdvertisingDataSource> {
        // get() resolves the API singleton above, so this data source is also a single shared
        // instance.
        NetworkDeleteAdvertisingDataSource(get())
    }
}

private val repositoryModule = module {
    // A single named factory builds one repository per base URL
    single<RepositoryFactory<String, DeleteAdvertisingRepository>>(named("DeleteAdvertisingRepositoryFactory")) {
        // The inner get() resolves the shared data source, so every per-URL repository uses the
        // same network source.
        onePerKey { baseUrl -> DefaultDeleteAdvertisingRepository(baseUrl, get()) }
    }

    // Each resolution gets the factory's repository for the given baseUrl. Resolving without
    // parametersOf(baseUrl) fails.
    factory<DeleteAdvertisingRepository> { (baseUrl: String) ->
        get<RepositoryFactory<String, DeleteAdvertisingRepository>>(named("DeleteAdvertisingRepositoryFactory")).create(baseUrl)
    }
}

private val useCaseModule = module {
    // Each resolution builds a new use case, but its repository comes from the keyed factory, so
    // equal baseUrl values share one repository.
    factory { (baseUrl: String) ->
        FetchUseCaseFactory.create(get<DeleteAdvertisingRepository> { parametersOf(baseUrl) })
    }

    // The flow also picks its repository by the baseUrl parameter, the same way.
    factory { (baseUrl: String) ->
        DeleteAdvertisingFlowFactory.create(get<DeleteAdvertisingRepository> { parametersOf(baseUrl) })
    }
}

private val screenModules = module {
    // Parameters are positional, so callers must pass parametersOf(baseUrl, isBottomSheet) in that
    // order. Both use cases get the same baseUrl, so they share its repository.
    viewModel { (baseUrl: String, isBottomSheet: Boolean) ->
        DeleteAdvertisingViewModel(
            get<DeleteAdvertisingFlow> { parametersOf(baseUrl) },
            get<FetchDeleteAdvertisingUseCase> { parametersOf(baseUrl) },
            get(),
            get(),
            isBottomSheet,
        )
    }
}

/**
 * All four modules are concatenated so callers can load the feature with one list.
 */
val modules: List<Module> = dataModule + repositoryModule + useCaseModule + screenModules
