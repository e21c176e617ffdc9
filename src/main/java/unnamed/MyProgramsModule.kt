/*
 * Assembles the My Programs Koin modules: two view models, a pager-position use case and a shared
 * tab state, joined with the bookmark and favorites modules into one list.
 */
package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import tv.molotov.android.myPrograms.core.domain.usecase.GetPagerPositionUseCase
import tv.molotov.android.myPrograms.shared.data.model.MyProgramsTabState

/**
 * Built once at class initialization and shared by every caller of getMyProgramsModules.
 */
private val myProgramsModules: List<Module> =
    defineModule() + bookmarkModules + favoritesModules

fun getMyProgramsModules(): List<Module> = myProgramsModules

private fun defineModule() = module {
    viewModel {
        MyProgramsViewModel(
            userFlow = get(),
            refreshUserUseCase = get(),
            getPagerPositionUseCase = get()
        )
    }
    viewModel {
        MyProgramsTvViewModel(
            myProgramsTabState = get()
        )
    }
    // Factory scope creates a new use case for each injection.
    factory<GetPagerPositionUseCase> { createPagerPositionUseCase() }
    // Single scope keeps one tab state for the Koin context, so MyProgramsTvViewModel and any
    // other consumer share it.
    single {
        MyProgramsTabState()
    }
}
