/*
 * Describes what a legal-mention button press can lead to: either only backend actions to resolve,
 * or a URL to open plus the remaining actions. Both cases expose actionsToResolve through the
 * sealed base class, and invoke may return null.
 */
package tv.molotov.android.paymentselector.domain.usecase

import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.InteractionsEntity

interface OpenLegalMentionUseCase {
    sealed class Outcome(open val actionsToResolve: List<BackendActionEntity>) {
        data class ResolveActions(override val actionsToResolve: List<BackendActionEntity>) :
            Outcome(actionsToResolve)

        data class OpenUrlAndResolveActions(
            val url: String,
            override val actionsToResolve: List<BackendActionEntity>
        ) : Outcome(actionsToResolve)
    }

    operator fun invoke(interactionsEntity: InteractionsEntity.Button): Outcome?
}
