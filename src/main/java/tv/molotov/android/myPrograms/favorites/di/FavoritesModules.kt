/*
 * Registers the favorites feature with Koin, layering network and SharedPreferences data sources
 * under one repository, use cases over that repository, and two view models over the use cases.
 * Koin resolves each get() only when the binding is first requested, so errors surface at
 * injection, not at load. The Retrofit named AUTH_RETROFIT, Context, SharedPreferences, deviceType
 * and actionRepository must come from other loaded modules. getFavoritesModules exposes all four
 * modules as one list.
 */
package tv.molotov.android.myPrograms.favorites.di

import android.content.Context
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.android.myPrograms.favorites.api.FavoritesApi
import tv.molotov.android.myPrograms.favorites.api.NetworkFavoritesDataSource
import tv.molotov.android.myPrograms.favorites.data.datasource.FavoritesDataSource
import tv.molotov.android.myPrograms.favorites.data.datasource.FavoritesTooltipDataSource
import tv.molotov.android.myPrograms.favorites.data.repository.DefaultFavoritesRepository
import tv.molotov.android.myPrograms.favorites.domain.repository.FavoritesRepository
import tv.molotov.android.myPrograms.favorites.domain.usecase.FavoritesFlow
import tv.molotov.android.myPrograms.favorites.domain.usecase.FilterAndSortFavoritesUseCase
import tv.molotov.android.myPrograms.favorites.domain.usecase.HasSeenFavoriteTooltipOnceUseCase
import tv.molotov.android.myPrograms.favorites.domain.usecase.RefreshFavoritesUseCase
import tv.molotov.android.myPrograms.favorites.domain.usecase.SetHasSeenFavoriteTooltipOnceUseCase
import tv.molotov.android.myPrograms.favorites.domain.usecase.getFavoritesSuggestionOnItemClickUseCase
import tv.molotov.android.myPrograms.favorites.domain.usecase.FavoritesSuggestionOnItemClickUseCase
import tv.molotov.android.myPrograms.favorites.presentation.FavoritesViewModel
import tv.molotov.android.myPrograms.favorites.presentation.filter.FavoritesFilterViewModel
import unnamed.FavoritesTooltipDataSourceImpl
import unnamed.favoritesFlow
import unnamed.filterAndSortFavoritesUseCase
import unnamed.hasSeenFavoriteTooltipOnceUseCase
import unnamed.refreshFavoritesUseCase
import unnamed.setHasSeenFavoriteTooltipOnceUseCase

private val favoritesDataModules = module {
    
    // The named qualifier selects the authenticated Retrofit instance; single makes Retrofit build
    // the FavoritesApi proxy once and share it.
    single<FavoritesApi> { get<Retrofit>(named("AUTH_RETROFIT")).create(FavoritesApi::class.java) }

    single<FavoritesDataSource> {
        // favoritesApi resolves to the FavoritesApi singleton registered just above.
        NetworkFavoritesDataSource(
            favoritesApi = get(),
            deviceType = get(),
        )
    }

    single<FavoritesTooltipDataSource> {
        // The tooltip data source is built on the SharedPreferences resolved here.
        FavoritesTooltipDataSourceImpl(
            sharedPreferences = get()
        )
    }


}

private val favoritesDomainModules = module {
    // Being a single, both data sources and every use case share one repository instance.
    single<FavoritesRepository> {
        DefaultFavoritesRepository(
            favoritesDataSource = get(),
            favoritesTooltipDataSource = get(),
            actionRepository = get()
        )
    }
}

private val favoritesUseCaseModule = module {
    // factory builds a fresh use case on each injection, each wrapping the same repository.
    factory<RefreshFavoritesUseCase> { refreshFavoritesUseCase(get()) }
    factory<FavoritesFlow> { favoritesFlow(get()) }
    factory<HasSeenFavoriteTooltipOnceUseCase> { hasSeenFavoriteTooltipOnceUseCase(get()) }
    factory<SetHasSeenFavoriteTooltipOnceUseCase> { setHasSeenFavoriteTooltipOnceUseCase(get()) }
    factory<FilterAndSortFavoritesUseCase> { filterAndSortFavoritesUseCase(get()) }
    factory<FavoritesSuggestionOnItemClickUseCase> {
        // The arguments are resolved from the parameter types, and Context is named explicitly for
        // the last one.
        getFavoritesSuggestionOnItemClickUseCase(get(), get(), get(), get<Context>())
    }
}

private val favoritesScreenModules = module {
    viewModel {
        // viewModel ties each instance to its ViewModelStoreOwner; arguments are positional, and
        // Resources is read from Context when the view model is created.
        FavoritesViewModel(
            get(),
            get(),
            get(),
            get(),
            get<Context>().resources,
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel {
        FavoritesFilterViewModel(
            get<Context>().resources,
            get(),
            get(),
            get()
        )
    }
}

/**
 * The plus operator concatenates the modules in data, domain, use case, screen order.
 */
private val favoritesModules: List<Module> =
    favoritesDataModules + favoritesDomainModules + favoritesUseCaseModule + favoritesScreenModules

/**
 * Return the favorites feature DI modules.
 */
fun getFavoritesModules(): List<Module> {
    // Every call returns the same list instance built once at initialization.
    return favoritesModules
}
