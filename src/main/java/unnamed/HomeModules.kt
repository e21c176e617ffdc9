/*
 * Declares the dependency graph for the home screen. One module registers factories that build
 * flows and use cases from the home repository, the action resolver and the tracking manager. The
 * other builds HomeViewModel from thirteen resolved values, and the two are combined as
 * HomeModules.modules.
 */
package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import tv.molotov.android.home.domain.repo.HomeRepository
import tv.molotov.android.shared.presentation.usecase.DefaultOnItemClickUseCase
import tv.molotov.android.shared.presentation.usecase.DefaultOnItemLongClickUseCase
import tv.molotov.android.tracking.TrackingManager
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver

private val homeModule = module {
    factory { get<HomeRepository>().createHomeFlow() }
    factory { createRefreshHomeUseCase(get(), get()) }
    factory { get<HomeRepository>().createHomeStickyAdFlow() }
    factory { createOnClickUseCase(get<DefaultOnItemClickUseCase>()) }
    factory { createToggleFollowUseCase(get(), get()) }
    factory { get<ActionResolver>().createCloseCardUseCase() }
    factory { getTrackOnDisplayUseCaseFactory(get<TrackingManager>()) }
    factory { get<TrackingManager>().createTrackTooltipUseCase() }
}

private val viewModelModule = module {
    // Each get() is resolved by its constructor parameter type when the view model is created;
    // only the long-click argument names its type explicitly.
    viewModel {
        HomeViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get<DefaultOnItemLongClickUseCase>(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}

object HomeModules {
    val modules = homeModule + viewModelModule
}
