/*
 * Koin wiring for the favorites feature. The API, data sources and repository are singletons, so
 * one instance is shared. Use cases are factories. View models are built per owner.
 * favoritesModules combines all four modules for loading together. Dependencies are resolved when
 * a definition is first requested, so the order of the modules does not matter for resolution.
 */
package unnamed

import android.content.Context
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.android.myPrograms.favorites.api.FavoritesApi
import tv.molotov.android.myPrograms.favorites.data.datasource.FavoritesDataSource
import tv.molotov.android.myPrograms.favorites.data.datasource.FavoritesTooltipDataSource
import tv.molotov.android.myPrograms.favorites.domain.repository.FavoritesRepository
import tv.molotov.android.myPrograms.favorites.domain.usecase.FavoritesFlow
import tv.molotov.android.myPrograms.favorites.domain.usecase.FavoritesSuggestionOnItemClickUseCase
import tv.molotov.android.myPrograms.favorites.domain.usecase.getFavoritesSuggestionOnItemClickUseCase
import tv.molotov.android.myPrograms.favorites.domain.usecase.FilterAndSortFavoritesUseCase
import tv.molotov.android.myPrograms.favorites.domain.usecase.HasSeenFavoriteTooltipOnceUseCase
import tv.molotov.android.myPrograms.favorites.domain.usecase.RefreshFavoritesUseCase
import tv.molotov.android.myPrograms.favorites.domain.usecase.SetHasSeenFavoriteTooltipOnceUseCase

private val dataModule = module {

    // Needs a Retrofit definition registered under the "AUTH_RETROFIT" qualifier in the loaded
    // modules; a plain unqualified Retrofit does not match.
    single<FavoritesApi> { get<Retrofit>(qualifier = named("AUTH_RETROFIT")).create(FavoritesApi::class.java) }

    // Both arguments resolve by the parameter types, so the loaded modules must also define the
    // device type.
    single<FavoritesDataSource> { NetworkFavoritesDataSource(api = get(), deviceType = get()) }

    single<FavoritesTooltipDataSource> { TooltipDataSourceImpl(preferences = get()) }
}

private val repositoryModule = module {

    single<FavoritesRepository> {
        DefaultFavoritesRepository(
            favoritesDataSource = get(),
            favoritesTooltipDataSource = get(),
            actionsRepository = get()
        )
    }
}

private val viewModelModule = module {

    // The arguments are positional, so their order must follow the constructor's parameter list.
    // Resources are taken from the injected Context rather than injected directly.
    viewModel<FavoritesViewModel> { FavoritesViewModel(get(), get(), get(), get(), get<Context>().resources, get(), get(), get(), get()) }

    viewModel<FavoritesFilterViewModel> { FavoritesFilterViewModel(get<Context>().resources, get(), get(), get()) }
}

private val useCaseModule = module {

    // Factories create a new use case on every injection, while the repository they wrap stays the
    // shared singleton.
    factory<RefreshFavoritesUseCase> { createRefreshFavoritesUseCase(repository = get()) }

    factory<FavoritesFlow> { createFavoritesFlow(repository = get()) }

    factory<HasSeenFavoriteTooltipOnceUseCase> { createHasSeenFavoriteTooltipOnceUseCase(favoritesRepository = get()) }

    factory<SetHasSeenFavoriteTooltipOnceUseCase> { createSetHasSeenFavoriteTooltipOnceUseCase(favoritesRepository = get()) }

    factory<FilterAndSortFavoritesUseCase> { createFilterAndSortUseCase(favoritesRepository = get()) }

    // The context argument is resolved by parameter type, so its definition must match what this
    // function expects.
    factory<FavoritesSuggestionOnItemClickUseCase> {
        getFavoritesSuggestionOnItemClickUseCase(
            onItemClickUseCase = get(),
            feedbackManager = get(),
            actionResolver = get(),
            context = get(),
        )
    }
}

val favoritesModules = dataModule + repositoryModule + useCaseModule + viewModelModule
