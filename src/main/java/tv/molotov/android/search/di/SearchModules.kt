/*
 * Wires the search feature into Koin dependency injection, from a Retrofit-backed API up to the
 * screen's view model. The API and repository are singletons, while the data source, use cases and
 * view model are created on each request. Every use case is built from the one shared
 * SearchRepository. Resolution is lazy: each get() runs only when its definition is first
 * requested, and fails then if no loaded module supplies the type.
 */
package tv.molotov.android.search.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.android.search.api.NetworkSearchDataSource
import tv.molotov.android.search.api.SearchApi
import tv.molotov.android.search.data.datasource.SearchDataSource
import tv.molotov.android.search.data.repository.DefaultSearchRepository
import tv.molotov.android.search.domain.repository.SearchRepository
import tv.molotov.android.search.domain.usecase.RefreshSuggestionsUseCase
import tv.molotov.android.search.domain.usecase.SearchResultFlow
import tv.molotov.android.search.domain.usecase.SearchResultStickyAdFlow
import tv.molotov.android.search.domain.usecase.SearchSuggestionsFlow
import tv.molotov.android.search.domain.usecase.SearchSuggestionsStickyAdFlow
import tv.molotov.android.search.domain.usecase.SearchUseCase
import tv.molotov.android.search.presentation.SearchViewModel
import unnamed.RefreshSuggestionsUseCaseFactory
import unnamed.SearchResultFlowFactory
import unnamed.SearchResultStickyAdFlowFactory
import unnamed.SearchSuggestionsFlowFactory
import unnamed.SearchSuggestionsStickyAdFlowFactory
import unnamed.SearchUseCaseFactory

private val searchDataModule = module {
    single<SearchApi> {
        // Only the Retrofit registered under this qualifier matches; an unqualified Retrofit
        // definition would not be used here.
        get<Retrofit>(named("AUTH_RETROFIT"))
            .create(SearchApi::class.java)
    }
    // A factory yields a new source per request, but the singleton repository keeps the one
    // instance it received.
    factory<SearchDataSource> {
        NetworkSearchDataSource(
            searchApi = get(),
            deviceType = get()
        )
    }
}

private val searchRepositoryModule = module {
    single<SearchRepository> {
        DefaultSearchRepository(
            remote = get(),
            configRepository = get(),
            actionRepository = get(),
        )
    }
}

private val searchUsecaseModule = module {
    factory<SearchSuggestionsFlow> {
        SearchSuggestionsFlowFactory.create(
            get<SearchRepository>()
        )
    }
    factory<RefreshSuggestionsUseCase> {
        RefreshSuggestionsUseCaseFactory.create(
            get<SearchRepository>()
        )
    }
    factory<SearchUseCase> {
        SearchUseCaseFactory.create(
            get<SearchRepository>()
        )
    }
    factory<SearchResultFlow> {
        SearchResultFlowFactory.create(
            get<SearchRepository>()
        )
    }
    factory<SearchSuggestionsStickyAdFlow> {
        SearchSuggestionsStickyAdFlowFactory.create(
            get<SearchRepository>()
        )
    }
    factory<SearchResultStickyAdFlow> {
        SearchResultStickyAdFlowFactory.create(
            get<SearchRepository>()
        )
    }
}

private val searchScreenModule = module {
    // The ten get() calls resolve by each constructor parameter's type, in order, so any new
    // parameter type needs its own definition in a loaded module.
    viewModel {
        SearchViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}

/**
 * Adding Koin modules builds a list, loaded together so that get() calls across modules resolve.
 */
private val searchModules =
    searchDataModule + searchRepositoryModule + searchUsecaseModule + searchScreenModule


/**
 * Returns the same prebuilt list on every call.
 */
fun getSearchModules(): List<Module> {
    return searchModules
}
