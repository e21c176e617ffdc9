/*
 * Builds the Koin module that supplies the search screen's view model and exposes it through
 * getModule.
 */
package tv.molotov.android.search.di

import org.koin.core.module.Module
import org.koin.dsl.module
import tv.molotov.android.search.domain.usecase.RefreshSuggestionsUseCase
import tv.molotov.android.search.domain.usecase.SearchSuggestionsFlow
import tv.molotov.android.search.presentation.SearchViewModel

private val searchModule: Module = module {
    // factory makes a new SearchViewModel on each lookup, resolving both constructor arguments
    // from the Koin graph.
    factory { SearchViewModel(get<SearchSuggestionsFlow>(), get<RefreshSuggestionsUseCase>()) }
}

fun getModule(): Module = searchModule
