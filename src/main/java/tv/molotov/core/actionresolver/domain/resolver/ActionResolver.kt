/*
 * Declares a resolver that takes backend actions singly or in lists, exposes its current step and
 * the actions it could not handle as flows, and can be resumed or cleaned.
 */
package tv.molotov.core.actionresolver.domain.resolver

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import unnamed.Result

interface ActionResolver {

    val unhandledActionFlow: Flow<BackendActionEntity>

    val actionResolverStepFlow: Flow<Step>

    /**
     * Suspends, so a caller can wait until the new step has been applied.
     */
    suspend fun handleNewStep(newStep: Step)

    fun resume()
    suspend fun clean()

    /**
     * The callback is optional and defaults to null; when given, it receives a success or an
     * ActionResolverErrorEntity.
     */
    fun resolveAction(
        backendActionEntity: BackendActionEntity,
        callback: ((Result<ActionResolverErrorEntity, Unit>) -> Unit)? = null
    )

    /**
     * Unlike the single-action form, this callback is given each action together with its own
     * result.
     */
    fun resolveActions(
        backendActions: List<BackendActionEntity>,
        callback: ((BackendActionEntity, Result<ActionResolverErrorEntity, Unit>) -> Unit)? = null
    )

    fun resolveActionsImmediately(
        backendActions: List<BackendActionEntity>,
        callback: ((BackendActionEntity, Result<ActionResolverErrorEntity, Unit>) -> Unit)? = null
    )

    /**
     * Reports whether the given action is currently queued.
     */
    fun isActionInQueue(backendActionEntity: BackendActionEntity): Boolean

    /**
     * Has exactly three states: paused, idle and running.
     */
    enum class Step {
        PAUSED, IDLE, RUNNING
    }
}
