/*
 * Declares the Koin dependency definitions for the home screen: the use cases are registered as
 * factories, and the home view model is built from injected dependencies. Both modules are joined
 * into one list that getAllModules returns for loading into Koin.
 */
package tv.molotov.android.home.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import tv.molotov.android.home.domain.usecase.CloseCardUseCase
import tv.molotov.android.home.domain.usecase.HomeFlow
import tv.molotov.android.home.domain.usecase.HomeOnClickUseCase
import tv.molotov.android.home.domain.usecase.HomeStickyAdFlow
import tv.molotov.android.home.domain.usecase.RefreshHomeUseCase
import tv.molotov.android.home.domain.usecase.TrackOnDisplayUseCase
import tv.molotov.android.home.domain.usecase.TrackTooltipUseCase
import tv.molotov.android.home.domain.usecase.getTrackOnDisplayUseCaseFactory
import tv.molotov.android.home.domain.usecase.getTrackTooltipUseCaseFactory
import tv.molotov.android.home.domain.usecase.refreshHomeUseCaseFactory
import tv.molotov.android.home.presentation.viewmodel.HomeViewModel
import tv.molotov.android.shared.presentation.usecase.ToggleFollowUseCase
import tv.molotov.android.shared.presentation.usecase.createToggleFollowUseCase
import unnamed.closeCardUseCaseFactory
import unnamed.homeFlowFactory
import unnamed.homeOnClickUseCaseFactory
import unnamed.homeStickyAdFlowFactory

/**
 * Each factory definition builds a fresh instance every time it is resolved, so no use case
 * instance is shared between consumers; each get() is resolved by the parameter type the factory
 * function expects.
 */
private val useCaseModule = module {
    factory<HomeFlow> { homeFlowFactory(get()) }
    factory<RefreshHomeUseCase> { refreshHomeUseCaseFactory(get(), get()) }
    factory<HomeStickyAdFlow> { homeStickyAdFlowFactory(get()) }
    factory<HomeOnClickUseCase> { homeOnClickUseCaseFactory(get()) }
    factory<ToggleFollowUseCase> { createToggleFollowUseCase(get(), get()) }
    factory<CloseCardUseCase> { closeCardUseCaseFactory(get()) }
    factory<TrackOnDisplayUseCase> { getTrackOnDisplayUseCaseFactory(get()) }
    factory<TrackTooltipUseCase> { getTrackTooltipUseCaseFactory(get()) }
}

private val viewModelModule = module {
    // The viewModel definition ties the instance to the Android ViewModel lifecycle; the thirteen
    // get() calls are matched by type against HomeViewModel's constructor, so each of those types
    // must be registered or creation fails.
    viewModel {
        HomeViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
}

/**
 * Module plus Module yields a List<Module>, built once when this top-level property initialises,
 * and getAllModules returns that same list on every call.
 */
private val modules = useCaseModule + viewModelModule

fun getAllModules(): List<Module> = modules
