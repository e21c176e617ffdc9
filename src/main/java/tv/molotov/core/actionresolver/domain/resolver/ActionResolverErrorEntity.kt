/*
 * Defines the two kinds of failure a resolver reports, each carrying a message.
 */
package tv.molotov.core.actionresolver.domain.resolver

import tv.molotov.core.shared.domain.model.items.BackendActionEntity

sealed class ActionResolverErrorEntity(open val message: String) {

    /**
     * Keeps the action that could not be handled, so callers can inspect or route it.
     */
    data class UnhandledAction(
        override val message: String,
        val backendActionEntity: BackendActionEntity,
    ) : ActionResolverErrorEntity(message)

    data class ResolvingFailed(
        override val message: String
    ) : ActionResolverErrorEntity(message)
}
