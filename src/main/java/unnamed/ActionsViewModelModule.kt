/*
 * Registers ShortcutDialogViewModel with Koin so that each view-model request builds a new
 * instance from dependencies declared elsewhere in the graph.
 */
package unnamed

import android.content.Context
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.scope.Scope
import org.koin.dsl.module
import tv.molotov.core.accessibilityaction.domain.usecase.GetAccessibilityActionsFlow
import tv.molotov.core.action.domain.usecase.EpisodeActionsFlow
import tv.molotov.core.action.domain.usecase.ProgramActionsFlow
import tv.molotov.core.reference.domain.ReferencesFlow
import tv.molotov.core.user.domain.usecase.UserFlow
import tv.molotov.core.user.domain.usecase.UserRightsFlow

object ActionsViewModelModule {

    val module = module {
        viewModel<ShortcutDialogViewModel> { (createOfferViewModel(this)) }
    }

    /**
     * Pulls the Android resources and six flow use cases out of the requesting scope and passes
     * them by position, so their order must match the constructor; Koin's get throws if any of
     * them is not declared.
     */
    private fun createOfferViewModel(scope: Scope): ShortcutDialogViewModel {
        val res = scope.get<Context>().resources
        val referencesFlow = scope.get<ReferencesFlow>()
        val actionsFlow = scope.get<GetAccessibilityActionsFlow>()
        val programActionsFlow = scope.get<ProgramActionsFlow>()
        val episodeActionsFlow = scope.get<EpisodeActionsFlow>()
        val userRightsFlow = scope.get<UserRightsFlow>()
        val userFlow = scope.get<UserFlow>()
        return ShortcutDialogViewModel(
            res,
            referencesFlow,
            actionsFlow,
            programActionsFlow,
            episodeActionsFlow,
            userRightsFlow,
            userFlow
        )
    }
}
