/*
 * Koin dependency wiring for the catalog screen: a Retrofit-backed API and network data source, a
 * shared factory that builds a repository per catalog url, url-parameterized use cases, and the
 * view model that receives them. The url given when the view model is requested is passed through
 * parametersOf to each url-keyed definition. getModules exposes all four modules as one list.
 */
package tv.molotov.android.catalog.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.android.catalog.api.CatalogApi
import tv.molotov.android.catalog.api.NetworkCatalogDataSource
import tv.molotov.android.catalog.data.datasource.CatalogDataSource
import tv.molotov.android.catalog.data.repository.DefaultCatalogRepository
import tv.molotov.android.catalog.domain.repository.CatalogRepository
import tv.molotov.android.catalog.domain.usecase.createRefreshCatalogUseCase
import tv.molotov.android.catalog.presentation.CatalogViewModel
import unnamed.CatalogFlowFactory
import unnamed.CatalogStickyAdFlowFactory
import unnamed.InitialScrollPositionUseCaseFactory
import unnamed.RepositoryFactory

private val catalogDataModules = module {
    // Needs a Retrofit bound under the AUTH_RETROFIT qualifier in a loaded module, or resolving
    // CatalogApi throws.
    single<CatalogApi> { get<Retrofit>(named("AUTH_RETROFIT")).create(CatalogApi::class.java) }
    single<CatalogDataSource> { NetworkCatalogDataSource(get(), get()) }
}

private val catalogDomainModules = module {
    // One shared factory builds a repository per catalog url
    single<RepositoryFactory<String, CatalogRepository>>(named("CatalogRepositoryFactory")) {
        RepositoryFactory { DefaultCatalogRepository(it, get(), get()) }
    }
    // Each request calls create with the supplied url on the shared single factory, so the url
    // parameter must always be given.
    factory<CatalogRepository> { (url: String) ->
        get<RepositoryFactory<String, CatalogRepository>>(named("CatalogRepositoryFactory"))
            .create(url)
    }
}

private val catalogUseCaseModule = module {
    factory { (url: String) -> CatalogFlowFactory.create(get { parametersOf(url) }) }
    factory { (url: String) -> createRefreshCatalogUseCase(get { parametersOf(url) }, get()) }
    factory { (url: String) -> CatalogStickyAdFlowFactory.create(get { parametersOf(url) }) }
    factory { InitialScrollPositionUseCaseFactory.create() }
}

private val catalogScreenModules = module {
    // The first three arguments receive the url; the other five resolve by type without
    // parameters, and a null sectionSlug passes straight through.
    viewModel { (url: String, sectionSlug: String?) ->
        CatalogViewModel(
            get { parametersOf(url) },
            get { parametersOf(url) },
            get { parametersOf(url) },
            get(),
            get(),
            get(),
            get(),
            get(),
            sectionSlug
        )
    }
}

private val catalogModules: List<Module> =
    catalogDataModules + catalogDomainModules + catalogUseCaseModule + catalogScreenModules

/**
 * Returns the same list on every call.
 */
fun getModules(): List<Module> {
    return catalogModules
}
