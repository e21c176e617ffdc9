/*
 * Filters actions before handing them to an ActionResolver. handleAction asks accepts first. Only
 * when the action is accepted does it record it, resolve it and return true. PassThroughActionGate
 * accepts everything. The other two objects each keep one shared list and reject any action equal
 * to one already recorded, so each action resolves at most once. RecordingActionGate can be reset
 * with clear.
 */
package unnamed

import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.shared.domain.model.items.BackendActionEntity

/**
 * Delegate used for resolving actions.
 * Allows a filter to be applied when resolving actions
 */
sealed class ActionGate {

    object PassThroughActionGate : ActionGate() {
        override fun record(action: BackendActionEntity) {

        }

        override fun accepts(action: BackendActionEntity) = true
    }

    object TrackingActionGate : ActionGate() {
        private val trackedActions = mutableListOf<BackendActionEntity>()

        override fun record(action: BackendActionEntity) {
            trackedActions.add(action)
        }

        override fun accepts(action: BackendActionEntity): Boolean =
            action !in trackedActions
    }

    object RecordingActionGate : ActionGate() {
        private val recordedActions = mutableListOf<BackendActionEntity>()

        fun clear() {
            recordedActions.clear()
        }

        override fun record(action: BackendActionEntity) {
            recordedActions.add(action)
        }

        override fun accepts(action: BackendActionEntity) =
            action !in recordedActions
    }

    suspend fun handleAction(actionResolver: ActionResolver, action: BackendActionEntity): Boolean =
            if (accepts(action)) {
                // Recording happens before resolving, so a repeat that arrives while resolveAction
                // is suspended is already rejected.
                record(action)
                actionResolver.resolveAction(action)
                true
            } else {
                false
            }

    protected abstract fun record(action: BackendActionEntity)
    protected abstract fun accepts(action: BackendActionEntity): Boolean
}
