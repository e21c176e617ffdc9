/*
 * Declares the grid screen's Koin module, whose factory builds a GridViewModel from a URL
 * parameter, injected use cases, the action resolver and the Context's resources.
 */
package tv.molotov.android.grid.di

import android.content.Context
import org.koin.core.module.Module
import org.koin.dsl.module
import tv.molotov.android.grid.presentation.GridViewModel
import tv.molotov.android.shared.presentation.usecase.DefaultOnItemClickUseCase
import tv.molotov.core.action.domain.usecase.FollowPersonUseCase
import tv.molotov.core.action.domain.usecase.UnFollowPersonUseCase
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.feature.domain.usecase.IsFeatureFlagEnabledUseCase
import tv.molotov.core.grid.domain.usecase.GridFlow
import tv.molotov.core.grid.domain.usecase.RefreshGridUseCase
import tv.molotov.core.mychannel.domain.usecase.BulkAddToMyChannelUseCase
import org.koin.core.parameter.parametersOf

val gridScreenModules: Module = module {
    // Callers must supply the url as a parameter, and both GridFlow and RefreshGridUseCase receive
    // that same url. Because this is a factory, every request builds a fresh GridViewModel.
    factory { (url: String) ->
        GridViewModel(
            get<GridFlow> { parametersOf(url) },
            get<IsFeatureFlagEnabledUseCase>(),
            get<DefaultOnItemClickUseCase>(),
            get<RefreshGridUseCase> { parametersOf(url) },
            get<BulkAddToMyChannelUseCase>(),
            get<FollowPersonUseCase>(),
            get<UnFollowPersonUseCase>(),
            get<ActionResolver>(),
            get<Context>().resources
        )
    }
}
