/*
 * Builds the Koin graph for search as four modules, exported together as searchModules. Each
 * define* extension registers bindings. Each create* Scope extension builds one object, resolving
 * its constructor arguments by type with get(). Any types these need that are not bound here must
 * be registered in other loaded modules: Retrofit qualified "AUTH_RETROFIT", the device type, the
 * config and actions repositories, the follow and click use cases, and the action resolver.
 * SearchApi and SearchRepository are singles; the data source, use cases and view model are
 * factories.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.android.search.api.SearchApi
import tv.molotov.android.search.data.datasource.SearchDataSource
import tv.molotov.android.search.domain.repository.SearchRepository
import tv.molotov.android.search.domain.usecase.RefreshSuggestionsUseCase
import tv.molotov.android.search.domain.usecase.SearchResultFlow
import tv.molotov.android.search.domain.usecase.SearchResultStickyAdFlow
import tv.molotov.android.search.domain.usecase.SearchSuggestionsFlow
import tv.molotov.android.search.domain.usecase.SearchSuggestionsStickyAdFlow
import tv.molotov.android.search.domain.usecase.SearchUseCase
import tv.molotov.android.search.presentation.SearchViewModel

private val apiModule = module { defineApiModule() }

private val repositoryModule = module { defineRepositoryModule() }

private val useCaseModule = module { defineUseCaseModule() }

private val presentationModule = module { definePresentationModule() }

val searchModules: List<Module> = listOf(
    apiModule,
    repositoryModule,
    useCaseModule,
    presentationModule
)

private fun Module.defineApiModule() {
    // A single, so one SearchApi built from the authenticated Retrofit is shared for the
    // container's lifetime.
    single { createSearchApi() }
    // A factory, so every request gets a new NetworkSearchDataSource, while each one receives the
    // same shared SearchApi.
    factory { createSearchDataSource() }
}

/**
 * Fails at resolution time if no Retrofit is registered under the qualifier "AUTH_RETROFIT".
 */
private fun Scope.createSearchApi(): SearchApi =
    get<Retrofit>(named("AUTH_RETROFIT")).create(SearchApi::class.java)

private fun Scope.createSearchDataSource(): SearchDataSource =
    NetworkSearchDataSource(
        searchApi = get(),
        deviceType = get()
    )

private fun Module.defineRepositoryModule() {
    // A single, so every use case that asks for SearchRepository receives the same instance and
    // the same data source inside it.
    single { createSearchRepository() }
}

private fun Scope.createSearchRepository(): SearchRepository =
    DefaultSearchRepository(
        dataSource = get(),
        configRepository = get(),
        actionsRepository = get()
    )

private fun Module.defineUseCaseModule() {
    // All six are factories, so each resolution, such as building a SearchViewModel, gets fresh
    // use-case objects.
    factory { createSearchSuggestionsFlow() }
    factory { createRefreshSuggestionsUseCase() }
    factory { createSearchUseCase() }
    factory { createSearchResultFlow() }
    factory { createSearchSuggestionsStickyAdFlow() }
    factory { createSearchResultStickyAdFlow() }
}

private fun Scope.createSearchSuggestionsFlow(): SearchSuggestionsFlow =
    create(get<SearchRepository>())

private fun Scope.createRefreshSuggestionsUseCase(): RefreshSuggestionsUseCase =
    createRefreshSuggestionsUseCase(get())

private fun Scope.createSearchUseCase(): SearchUseCase =
    SearchUseCaseFactory.create(get())

private fun Scope.createSearchResultFlow(): SearchResultFlow =
    createSearchResultFlow(get())

private fun Scope.createSearchSuggestionsStickyAdFlow(): SearchSuggestionsStickyAdFlow =
    createSuggestionsStickyAdFlow(get())

private fun Scope.createSearchResultStickyAdFlow(): SearchResultStickyAdFlow =
    createStickyAdFlow(get<SearchRepository>())

private fun Module.definePresentationModule() {
    factory { createSearchViewModel() }
}

/**
 * Every argument is resolved by type when the view model is requested. If any of
 * followPersonUseCase, unFollowPersonUseCase, onItemClickUseCase or actionResolver is
 * unregistered, that request fails.
 */
private fun Scope.createSearchViewModel(): SearchViewModel =
    SearchViewModel(
        searchSuggestionsFlow = get(),
        searchResultFlow = get(),
        searchSuggestionsStickyAdFlow = get(),
        searchResultStickyAdFlow = get(),
        refreshSuggestionsUseCase = get(),
        searchUseCase = get(),
        followPersonUseCase = get(),
        unFollowPersonUseCase = get(),
        onItemClickUseCase = get(),
        actionResolver = get(),
    )
