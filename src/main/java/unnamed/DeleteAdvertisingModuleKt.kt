/*
 * Builds the Koin graph for the delete-advertising feature, and getModules hands out all four
 * modules together. The API is created from the Retrofit registered under "AUTH_RETROFIT" and
 * wrapped by a data source singleton. Repositories are built per URL through a named factory
 * singleton. A url given as a Koin parameter for the view model is passed on through both use
 * cases to the repository lookup, so that one string picks the repository each one gets.
 */
package unnamed

import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.android.deleteadvertising.api.DeleteAdvertisingApi
import tv.molotov.android.deleteadvertising.data.datasource.DeleteAdvertisingDataSource
import tv.molotov.android.deleteadvertising.domain.repository.DeleteAdvertisingRepository
import tv.molotov.android.deleteadvertising.domain.usecase.DeleteAdvertisingFlow
import tv.molotov.android.deleteadvertising.domain.usecase.FetchDeleteAdvertisingUseCase

private val apiModule = module {
    single { get<Retrofit>(named("AUTH_RETROFIT")).create(DeleteAdvertisingApi::class.java) }
    single<DeleteAdvertisingDataSource> { DeleteAdvertisingDataSourceImpl(get()) }
}

private val repositoryModule = module {
    // Only the factory is a singleton; each create call builds a new
    // DeleteAdvertisingRepositoryImpl from the url and the data source resolved by get().
    single(named("DeleteAdvertisingRepositoryFactory")) {
        BundleOfferRepositoryFactory<DeleteAdvertisingRepository> { url ->
            DeleteAdvertisingRepositoryImpl(url, get())
        }
    }
    // As a factory, every lookup builds a fresh repository, and callers must supply the url
    // parameter.
    factory<DeleteAdvertisingRepository> { (url: String) ->
        get<BundleOfferRepositoryFactory<DeleteAdvertisingRepository>>(named("DeleteAdvertisingRepositoryFactory")).create(
            url
        )
    }
}

private val useCaseModule = module {
    factory { (url: String) -> DeleteAdvertisingFlow(repository = get { parametersOf(url) }) }
    factory { (url: String) -> FetchDeleteAdvertisingUseCase(repository = get { parametersOf(url) }) }
}

private val viewModelModule = module {
    // Parameters are taken in order, url then closeButton; for example, parametersOf("u", true)
    // yields a view model with isBottomSheet true whose use cases use "u".
    factory { (url: String, closeButton: Boolean) ->
        DeleteAdvertisingViewModel(
            deleteAdvertisingFlow = get { parametersOf(url) },
            fetchDeleteAdvertisingUseCase = get { parametersOf(url) },
            actionResolver = get(),
            userFlow = get(),
            isBottomSheet = closeButton
        )
    }
}

/**
 * Adding Koin modules with + yields a list of modules.
 */
private val allModules = apiModule +
        repositoryModule +
        useCaseModule +
        viewModelModule

/**
 * Returns all modules of the delete advertising feature.
 */
fun getModules() = allModules
