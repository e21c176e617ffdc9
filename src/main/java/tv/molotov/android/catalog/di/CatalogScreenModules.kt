/*
 * Registers a Koin factory that builds the catalog screen's CatalogViewModel from a url parameter
 * and injected collaborators.
 */
package tv.molotov.android.catalog.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

import tv.molotov.android.catalog.presentation.CatalogViewModel

private val catalogScreenModules = module {
    viewModel { (url: String) ->
        CatalogViewModel(
            flow = get { parametersOf(url) },
            refreshCatalogUseCase = get { parametersOf(url) },
            followPersonUseCase = get(),
            unFollowPersonUseCase = get(),
            actionResolver = get()
        )
    }
}

fun getCatalogScreenModules() = catalogScreenModules
