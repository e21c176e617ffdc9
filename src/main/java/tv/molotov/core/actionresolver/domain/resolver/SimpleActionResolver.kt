/*
 * Declares a resolver that handles one backend action at a time and publishes the actions it
 * leaves unhandled as a flow.
 */
package tv.molotov.core.actionresolver.domain.resolver

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import unnamed.Result

interface SimpleActionResolver {
    val unhandledActionFlow: Flow<BackendActionEntity>

    /**
     * resolveActionsCallback is a suspending function that takes a list of actions. callback
     * receives the outcome for this single action.
     */
    suspend fun resolveAction(
        backendActionEntity: BackendActionEntity,
        resolveActionsCallback: suspend (List<BackendActionEntity>) -> Unit,
        callback: (Result<ActionResolverErrorEntity, Unit>) -> Unit
    )
}
