/*
 * Declares a Koin factory that builds a fresh GridViewModel on every request, keyed by a grid URL
 * passed in as a parameter.
 */
package unnamed

import android.content.Context
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import tv.molotov.android.shared.presentation.usecase.DefaultOnItemClickUseCase
import tv.molotov.core.action.domain.usecase.FollowPersonUseCase
import tv.molotov.core.action.domain.usecase.UnFollowPersonUseCase
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.grid.domain.usecase.GridFlow
import tv.molotov.core.grid.domain.usecase.RefreshGridUseCase

object GridModule {
    val module = module {
        // The url goes to both GridFlow and RefreshGridUseCase, so both work on the same grid.
        // Callers must supply it, as in get<GridViewModel> { parametersOf(url) }, or the
        // destructuring fails.
        factory { (url: String) ->
            GridViewModel(
                get<GridFlow> { parametersOf(url) },
                get<DefaultOnItemClickUseCase>(),
                get<RefreshGridUseCase> { parametersOf(url) },
                get<FollowPersonUseCase>(),
                get<UnFollowPersonUseCase>(),
                get<ActionResolver>(),
                get<Context>().resources
            )
        }
    }
}
