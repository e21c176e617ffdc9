/*
 * Declares the Koin definitions for the shared interactions view model and the item-click use
 * cases, and getModules exposes them as one list. Each module block hands its Module to a private
 * helper that registers the definitions on it. Dependencies are resolved with get() only when an
 * instance is created, so a missing provider fails at injection time, not when the modules load.
 */
package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import tv.molotov.android.shared.presentation.InteractionsViewModel
import tv.molotov.android.shared.presentation.usecase.DefaultOnItemClickUseCase
import tv.molotov.android.shared.presentation.usecase.DefaultOnItemLongClickUseCase
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.action.domain.usecase.AddFavoriteUseCase
import tv.molotov.core.action.domain.usecase.DeleteEpisodeRecordUseCase
import tv.molotov.core.action.domain.usecase.DeleteResumeWatchingUseCase
import tv.molotov.core.action.domain.usecase.LikeProgramUseCase
import tv.molotov.core.action.domain.usecase.RemoveFavoriteUseCase
import tv.molotov.core.action.domain.usecase.ScheduleEpisodeRecordUseCase
import tv.molotov.core.action.domain.usecase.ScheduleProgramRecordUseCase
import tv.molotov.core.action.domain.usecase.UnscheduleEpisodeRecordUseCase
import tv.molotov.core.action.domain.usecase.UnscheduleProgramRecordUseCase
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver

object InteractionsModule {

    private val viewModelModule = module {
        defineInteractionsViewModel(this)
    }

    /**
     * Both module values are declared above modules because object properties initialize in order
     * and modules reads them; moving that line higher would combine unset values.
     */
    private val clickUseCasesModule = module {
        defineClickUseCases(this)
    }

    /**
     * The plus operator joins these into one list of Koin modules to load together; each get()
     * below must be provided by some loaded module.
     */
    // The shortcut dialog's view model (the shared modules') is ViewModelModules' (ActionsViewModelModule).
    private val modules = viewModelModule + clickUseCasesModule

    /**
     * Returns the same list instance on every call.
     */
    fun getModules() = modules

    private fun defineInteractionsViewModel(module: Module) {
        // The arguments are positional, so their order must match the InteractionsViewModel
        // constructor.
        module.viewModel<InteractionsViewModel> {
            InteractionsViewModel(
                get<FeedbackManager>(),
                get<LikeProgramUseCase>(),
                get<ScheduleProgramRecordUseCase>(),
                get<ScheduleEpisodeRecordUseCase>(),
                get<UnscheduleProgramRecordUseCase>(),
                get<UnscheduleEpisodeRecordUseCase>(),
                get<DeleteEpisodeRecordUseCase>(),
                get<DeleteResumeWatchingUseCase>(),
                get<AddFavoriteUseCase>(),
                get<RemoveFavoriteUseCase>(),
                get<ActionResolver>(),
            )
        }
    }

    private fun defineClickUseCases(module: Module) {
        // factory builds a new instance on every injection, each taking the ActionResolver that
        // Koin resolves at that moment.
        module.factory<DefaultOnItemClickUseCase> {
            DefaultOnItemClickUseCase(
                get<ActionResolver>(),
            )
        }
        module.factory<DefaultOnItemLongClickUseCase> {
            DefaultOnItemLongClickUseCase(
                get<ActionResolver>(),
            )
        }
    }
}
