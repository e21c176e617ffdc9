/*
 * Wires the catalog dependencies: an API built from the authenticated Retrofit, a network data
 * source, a per-url repository factory, and use cases. A caller passes a catalog url to
 * CatalogFlow or RefreshCatalogUseCase. That use case forwards the url to the CatalogRepository
 * definition, which asks the named KeyedFactory for it.
 */
package tv.molotov.core.catalog

import retrofit2.Retrofit

import tv.molotov.core.catalog.api.CatalogApi
import tv.molotov.core.catalog.api.NetworkCatalogDataSource
import tv.molotov.core.catalog.data.datasource.CatalogDataSource
import tv.molotov.core.catalog.data.repository.DefaultCatalogRepository
import tv.molotov.core.catalog.domain.repository.CatalogRepository
import tv.molotov.core.catalog.domain.usecase.CatalogFlow
import tv.molotov.core.catalog.domain.usecase.RefreshCatalogUseCase
import tv.molotov.core.catalog.domain.usecase.createCatalogFlow
import tv.molotov.core.catalog.domain.usecase.createRefreshCatalogUseCase

import unnamed.KeyedFactory
import unnamed.buildModule
import unnamed.definitionParametersOf
import unnamed.namedQualifier

private val catalogDataModules =
    buildModule {
        single<CatalogApi> {
            // Takes the Retrofit registered under the AUTH_RETROFIT qualifier rather than an
            // unqualified one.
            val retrofit = get<Retrofit>(namedQualifier("AUTH_RETROFIT"))

            retrofit.create(CatalogApi::class.java)
        }

        single<CatalogDataSource> {
            NetworkCatalogDataSource(get(), get())
        }
    }

private val catalogDomainModules =
    buildModule {
        // Builds a CatalogRepository for a given catalog url
        single<KeyedFactory<String, CatalogRepository>>(namedQualifier("CatalogRepositoryFactory")) {

            KeyedFactory {
                // The lambda argument is the key that the CatalogRepository definition below
                // supplies through get(url).
                DefaultCatalogRepository(
                    it,
                    get(),
                    get(),
                )
            }
        }

        // Expects the url as its first parameter and delegates to the factory registered under the
        // same qualifier name.
        factory<CatalogRepository> { (url: String) ->
            get<KeyedFactory<String, CatalogRepository>>(
                namedQualifier("CatalogRepositoryFactory"),
            ).get(url)
        }
    }

private val catalogUseCaseModule =
    buildModule {
        // Forwards the url as a parameter so the repository definition above can destructure it.
        factory<CatalogFlow> { (url: String) -> createCatalogFlow(get<CatalogRepository> { definitionParametersOf(url) }) }
        factory<RefreshCatalogUseCase> { (url: String) -> createRefreshCatalogUseCase(get<CatalogRepository> { definitionParametersOf(url) }) }
    }

/**
 * Combines the three modules into one value.
 */
internal val modules =
    catalogDataModules.plus(catalogDomainModules) +
        catalogUseCaseModule
