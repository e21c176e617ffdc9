/*
 * Queues backend actions and resolves them one at a time through the wrapped SimpleActionResolver,
 * driven by a replayed step flow. Enqueue calls emit RUNNING when the queue was empty.
 * consumeAction runs only when a RUNNING step reaches handleNewStep, so the loop advances only as
 * emitted steps come back through it. Each consumed action then emits RUNNING again, PAUSED after
 * a dialog, or IDLE once the queue is empty. pendingActions and resultCallbacks are parallel
 * deques that every method adds to and clears together.
 */
package unnamed

import kotlin.collections.ArrayDeque as ObjectDeque
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver.Step
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver.Step.IDLE
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver.Step.PAUSED
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver.Step.RUNNING
import tv.molotov.core.actionresolver.domain.resolver.ActionResolverErrorEntity
import tv.molotov.core.actionresolver.domain.resolver.SimpleActionResolver
import tv.molotov.core.shared.domain.model.items.BackendActionEntity

/**
 * Action resolver that queues backend actions and drives the queue itself, one step at a time.
 * [resume] only resumes the queue if [currentStep] is [PAUSED].
 */
class StepperActionResolver(
    private val resolver: SimpleActionResolver,
) : ActionResolver {

    override val unhandledActionFlow: Flow<BackendActionEntity>
        get() = resolver.unhandledActionFlow

    /**
     * The callback of each queued action, kept in the order of [pendingActions], so every action
     * reports to the call that queued it.
     */
    private val resultCallbacks = ObjectDeque<((BackendActionEntity, Result<ActionResolverErrorEntity, Unit>) -> Unit)?>()

    /**
     * A replay of 1 keeps the latest step, so a collector that subscribes later still receives it;
     * clean resets this cache.
     */
    private val stepFlow =
        MutableSharedFlow<Step>(replay = 1, extraBufferCapacity = 0)
    override val actionResolverStepFlow: MutableSharedFlow<Step>
        get() = stepFlow

    /**
     * Holds the last step given to handleNewStep, not the last one emitted. While it is PAUSED,
     * both emit helpers drop every step, so only resume can restart the queue.
     */
    private var currentStep: Step = IDLE

    private val pendingActions = ObjectDeque<BackendActionEntity>()

    private suspend fun consumeAction() {
        // An empty queue ends the loop by emitting IDLE, without touching resultCallbacks.
        val first = pendingActions.removeFirstOrNull()
        if (first == null) {
            emitStepSuspend(IDLE)
            return
        }
        // Taken with its action, so a resolveActionsImmediately during resolution cannot redirect
        // this action's result.
        val callback = resultCallbacks.removeFirst()
        // resolveActionsImmediately is passed in, so actions produced while resolving are put at
        // the front of the queue. The lambda pairs each result with its action for the queued
        // callback, and a null callback drops the result.
        resolver.resolveAction(first, this::resolveActionsImmediately) { it ->
            callback?.let { cb -> cb(first, it) }
        }
        // Add a small delay after any navigation
        if (first is BackendActionEntity.Navigation) {
            delay(navigationDelay)
        }

        // currentStep is RUNNING here, so the emit goes through. PAUSED stops the loop until
        // resume, while RUNNING comes back through handleNewStep to consume the next action.
        if (first.isDialogAction()) {
            emitStepSuspend(PAUSED)
        } else {
            emitStepSuspend(RUNNING)
        }
    }

    @Suppress("EmptyFunctionBlock")
    private fun onIdle() {
    }

    @Suppress("EmptyFunctionBlock")
    private fun onPaused() {
    }

    private suspend fun startConsuming() {
        consumeAction()
    }

    private fun emitStepNow(newStep: Step) {
        // Used by the non-suspending enqueue methods; skipping it while paused means queuing new
        // actions never unpauses the resolver.
        if (currentStep != PAUSED) {
            stepFlow.tryEmit(newStep)
        }
    }

    private suspend fun emitStepSuspend(newStep: Step) {
        if (currentStep != PAUSED) {
            stepFlow.emit(newStep)
        }
    }

    // region implementation of ActionResolver
    override suspend fun clean() {
        // Both deques are cleared together to stay aligned. Collectors get no step until the next
        // emit, and currentStep is set to IDLE so later emits are not suppressed.
        pendingActions.clear()
        resultCallbacks.clear()
        actionResolverStepFlow.resetReplayCache()
        currentStep = IDLE
    }

    override suspend fun handleNewStep(newStep: Step) {
        // Set before dispatch so that emitStepSuspend inside consumeAction sees RUNNING rather
        // than the previous step.
        currentStep = newStep
        when (newStep) {
            PAUSED -> onPaused()
            RUNNING -> startConsuming()
            IDLE -> onIdle()
        }
    }

    override fun isActionInQueue(backendActionEntity: BackendActionEntity): Boolean {
        // Checks only waiting actions by equality; the action being resolved was already removed.
        return pendingActions.contains(backendActionEntity)
    }

    override fun resolveAction(
        backendActionEntity: BackendActionEntity,
        callback: ((result: Result<ActionResolverErrorEntity, Unit>) -> Unit)?,
    ) {
        // With an empty queue and IDLE, RUNNING is emitted. If two actions are already waiting,
        // nothing is emitted because the loop is already running or paused.
        val shouldStart = pendingActions.isEmpty()
        pendingActions.add(backendActionEntity)
        // Adapts the one-argument callback to the two-argument shape. A null callback still takes
        // a slot, which keeps it paired with its action.
        resultCallbacks.add { _, result ->
            callback?.invoke(result)
        }
        if (shouldStart && currentStep != RUNNING) {
            emitStepNow(RUNNING)
        }
    }

    override fun resolveActions(
        backendActions: List<BackendActionEntity>,
        callback: ((backendAction: BackendActionEntity, result: Result<ActionResolverErrorEntity, Unit>) -> Unit)?,
    ) {
        val shouldStart = pendingActions.isEmpty()
        pendingActions.addAll(backendActions)
        // One slot is added per action, all sharing the same callback. For example, three actions
        // give three slots, each reporting with its own action.
        resultCallbacks.addAll(List(backendActions.size) { callback })
        if (shouldStart && currentStep != RUNNING) {
            emitStepNow(RUNNING)
        }
    }

    override fun resolveActionsImmediately(
        backendActions: List<BackendActionEntity>,
        callback: ((backendAction: BackendActionEntity, result: Result<ActionResolverErrorEntity, Unit>) -> Unit)?,
    ) {
        val shouldStart = pendingActions.isEmpty()
        // Inserted at index 0 in list order, so [a, b] runs a, then b, before older waiting
        // actions. The callbacks go in at the same index so they stay paired.
        pendingActions.addAll(0, backendActions)
        resultCallbacks.addAll(0, List(backendActions.size) { callback })
        if (shouldStart && currentStep != RUNNING) {
            emitStepNow(RUNNING)
        }
    }

    override fun resume() {
        // Emits on the flow directly because emitStepNow would drop the step while paused.
        if (currentStep == PAUSED) {
            actionResolverStepFlow.tryEmit(RUNNING)
        }
    }
    // endregion

    // region static
    companion object {
        private const val navigationDelay = 500L // ms
    }

    private fun BackendActionEntity.isDialogAction(): Boolean {
        return this is BackendActionEntity.ShowDialog
    }
    // endregion
}
