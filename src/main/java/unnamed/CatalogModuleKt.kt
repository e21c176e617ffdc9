/*
 * Builds the Koin modules for the catalog feature and exposes them through
 * CatalogModule.getModules. A view model is resolved with a url and an optional key. Its url-bound
 * dependencies receive that url, and each of them resolves a CatalogRepository with the url again.
 * createCatalogRepository hands that url to the single named repository factory. The API and data
 * source definitions are singles shared by all urls.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.android.catalog.api.CatalogApi
import tv.molotov.android.catalog.api.NetworkCatalogDataSource
import tv.molotov.android.catalog.data.repository.DefaultCatalogRepository
import tv.molotov.android.catalog.data.datasource.CatalogDataSource
import tv.molotov.android.catalog.domain.repository.CatalogRepository
import tv.molotov.android.catalog.domain.usecase.CatalogFlow
import tv.molotov.android.catalog.domain.usecase.CatalogStickyAdFlow
import tv.molotov.android.catalog.domain.usecase.GetInitialScrollPositionUseCase
import tv.molotov.android.catalog.domain.usecase.RefreshCatalogUseCase

private val apiModule = module { defineApiModule() }

private val repositoryModule = module { defineRepositoryModule() }

private val flowUseCaseModule = module { defineFlowUseCaseModule() }

private val viewModelModule = module { defineViewModelModule() }

/**
 * Koin's plus on modules yields a List<Module> in this order.
 */
private val catalogModules = apiModule + repositoryModule + flowUseCaseModule + viewModelModule

private fun createCatalogRepository(scope: Scope, params: ParametersHolder): CatalogRepository {
    // The first injected parameter must be the url String, so resolving CatalogRepository with no
    // parameters fails here.
    val (url: String) = params
    val repositoryFactory = scope.get<RepositoryFactory<String, CatalogRepository>>(named("CatalogRepositoryFactory"))
    return repositoryFactory.create(url)
}

private fun Module.defineViewModelModule() {
    // The first three arguments are resolved with the url as their parameter, the other five by
    // type alone, and key is passed through even when null.
    factory { (url: String, key: String?) -> CatalogViewModel(get { catalogUrlParams(url) }, get { stickyAdUrlParams(url) }, get { refreshUrlParams(url) }, get(), get(), get(), get(), get(), key) }
}

/**
 * The three helpers build identical parameters and differ only in name.
 */
private fun catalogUrlParams(url: String) = parametersOf(url)

private fun stickyAdUrlParams(url: String) = parametersOf(url)

private fun refreshUrlParams(url: String) = parametersOf(url)

private fun Module.defineFlowUseCaseModule() {
    // Each use case resolves the repository of its url (the factory keeps one a url).
    factory<CatalogFlow> { (url: String) -> CatalogFlow(get { flowRepositoryParams(url) }) }
    // The refresh use case also takes one dependency resolved without parameters.
    factory<RefreshCatalogUseCase> { (url: String) -> RefreshCatalogUseCase(get { refreshRepositoryParams(url) }, get()) }
    factory<CatalogStickyAdFlow> { (url: String) -> CatalogStickyAdFlow(get { stickyRepositoryParams(url) }) }
    // Needs no url and gives a new instance on each resolution.
    factory<GetInitialScrollPositionUseCase> { GetInitialScrollPositionUseCase() }
}

private fun refreshRepositoryParams(url: String) = parametersOf(url)

private fun flowRepositoryParams(url: String) = parametersOf(url)

private fun stickyRepositoryParams(url: String) = parametersOf(url)

object CatalogModule {
    fun getModules(): List<Module> {
        return catalogModules
    }
}

private fun Module.defineApiModule() {
    // The Retrofit registered as "AUTH_RETROFIT" must exist, or this single fails when first
    // resolved.
    single { get<Retrofit>(named("AUTH_RETROFIT")).create(CatalogApi::class.java) }
    single<CatalogDataSource> { NetworkCatalogDataSource(get(), get()) }
}

private fun Module.defineRepositoryModule() {
    // The factory itself is a single, so anything it keeps per key lives as long as the Koin
    // context.
    single<RepositoryFactory<String, CatalogRepository>>(named("CatalogRepositoryFactory")) {
        // One repository per catalog url, so that the page's flow, refresh and sticky ad share its cache.
        onePerKey { url ->
            DefaultCatalogRepository(url, get(), get())
        }
    }
    // Every resolution comes from the single named factory above: the same repository for a url.
    factory<CatalogRepository> { params -> createCatalogRepository(this, params) }
}
