/*
 * Queues backend actions and resolves them one at a time through a SimpleActionResolver, with the
 * loop driven by a step flow. Enqueueing into an empty queue emits RUNNING on
 * actionResolverStepFlow, and the collector of that flow must pass each step back to
 * handleNewStep. On RUNNING, handleNewStep consumes one action, which emits the next step: RUNNING
 * again, PAUSED for a dialog, or IDLE once the queue is empty. pendingActions and callbacks are
 * parallel queues that must keep the same length and order.
 */
package tv.molotov.android.actionresolver

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.actionresolver.domain.resolver.ActionResolverErrorEntity
import tv.molotov.core.actionresolver.domain.resolver.SimpleActionResolver
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import unnamed.Result

class StepperActionResolver(
    private val simpleResolver: SimpleActionResolver
): ActionResolver {

    /**
     * A replay of one keeps the latest step for a collector that subscribes later.
     */
    private val stepFlow = MutableSharedFlow<ActionResolver.Step>(1)

    /**
     * The last step passed to handleNewStep, reset only by clean. While it is PAUSED, emitStep and
     * emitStepSuspending emit nothing.
     */
    private var step = ActionResolver.Step.IDLE

    /**
     * The callback of each queued action, in the order of pendingActions.
     */
    private val callbacks: ArrayDeque<((BackendActionEntity, Result<ActionResolverErrorEntity, Unit>) -> Unit)?> = ArrayDeque()

    /**
     * Each add or remove here is paired with one on callbacks at the same end, so index i of both
     * queues belongs to the same action.
     */
    private val pendingActions: ArrayDeque<BackendActionEntity> = ArrayDeque()

    override fun isActionInQueue(backendActionEntity: BackendActionEntity): Boolean {
        // The action being resolved has already been removed, so it is not counted as queued.
        return pendingActions.contains(backendActionEntity)
    }

    /**
     * Consumes one action per RUNNING step. For example, with a queue of [Navigation, ShowDialog],
     * the first call waits 500 ms and emits RUNNING. The second call emits PAUSED, which stops the
     * loop until resume.
     */
    private suspend fun consumeAction() {

        val actionToConsume = pendingActions.removeFirstOrNull()

        if (actionToConsume == null) {
            emitStepSuspending(ActionResolver.Step.IDLE)
            return
        }

        // The callback is taken with its action, so a later resolve call does not redirect this
        // action's result.
        val resultCallback = callbacks.removeFirst()

        // Passing resolveActionsImmediately lets a resolved action push follow-up actions ahead of
        // the ones still waiting.
        simpleResolver.resolveAction (

            backendActionEntity = actionToConsume,

            callback = ::resolveActionsImmediately,

            onResult = {
                resultCallback?.invoke(actionToConsume, it)
            }
        )

        if (actionToConsume is BackendActionEntity.Navigation) {
            delay(500)
        }
        if (isShowDialog(actionToConsume)) {
            emitStepSuspending(ActionResolver.Step.PAUSED)
        } else {
            emitStepSuspending(ActionResolver.Step.RUNNING)
        }
    }

    private suspend fun runConsumeAction() {
        consumeAction()
    }

    private suspend fun emitStepSuspending(step: ActionResolver.Step) {
        // The check reads the current field, not the argument. Once paused, even IDLE is not
        // emitted.
        if (this.step != ActionResolver.Step.PAUSED) stepFlow.emit(step)
    }

    private fun emitStep(step: ActionResolver.Step) {
        if (this.step != ActionResolver.Step.PAUSED) stepFlow.tryEmit(step)
    }

    private fun isShowDialog(backendActionEntity: BackendActionEntity): Boolean {
        val isDialog = backendActionEntity is BackendActionEntity.ShowDialog
        return isDialog
    }

    override suspend fun clean() {
        pendingActions.clear()
        callbacks.clear()
        // Clearing the replay stops a new collector from receiving a stale step.
        actionResolverStepFlow.resetReplayCache()
        step = ActionResolver.Step.IDLE
    }

    override val actionResolverStepFlow: MutableSharedFlow<ActionResolver.Step>
        get() = stepFlow

    override val unhandledActionFlow: SharedFlow<BackendActionEntity>
        get() = simpleResolver.unhandledActionFlow

    /**
     * Storing the step first makes the emit helpers see PAUSED when handling the step that
     * consumeAction emits next.
     */
    override suspend fun handleNewStep(newStep: ActionResolver.Step) {
        step = newStep
        when (newStep) {
            ActionResolver.Step.PAUSED -> onPaused()
            ActionResolver.Step.RUNNING -> runConsumeAction()
            ActionResolver.Step.IDLE -> onIdle()
            else -> {}
        }
    }

    override fun resolveAction (
        backendActionEntity: BackendActionEntity,
        onResult: ((Result<ActionResolverErrorEntity, Unit>) -> Unit)?
    ) {

        // The size is read before adding. The loop is started only from an empty queue, because an
        // active loop will reach the new action itself.
        val existingItemsInQueueSize = pendingActions.size

        pendingActions.add(backendActionEntity)

        // This action's result goes to this caller's onResult.
        callbacks.add { _, result -> onResult?.invoke(result) }

        //Si il n'y a pas d'autres actions dans la queue, lancer le consumer !
        if (existingItemsInQueueSize == 0) {
            if (step != ActionResolver.Step.RUNNING) {
                emitStep(ActionResolver.Step.RUNNING)
            }
        }
    }

    override fun resolveActions(
        backendActions: List<BackendActionEntity>,
        callback: ((BackendActionEntity, Result<ActionResolverErrorEntity, Unit>) -> Unit)?
    )
    {
        val existingItemsInQueueSize = pendingActions.size

        pendingActions.addAll(backendActions)

        // One copy of the shared callback per action keeps both queues aligned. An empty list adds
        // nothing, and the resulting RUNNING step is answered with IDLE.
        callbacks.addAll(List(backendActions.size) { callback })

        //Si il n'y a pas d'autres actions dans la queue, lancer le consumer !
        if (existingItemsInQueueSize == 0) {
            if (step != ActionResolver.Step.RUNNING) {
                emitStep(ActionResolver.Step.RUNNING)
            }
        }
    }

    override fun resolveActionsImmediately(
        backendActions: List<BackendActionEntity>,
        callback: ((BackendActionEntity, Result<ActionResolverErrorEntity, Unit>) -> Unit)?
    )
    {
        val existingItemsInQueueSize = pendingActions.size

        // The actions keep their given order, ahead of all waiting actions.
        pendingActions.addAll(0, backendActions)

        callbacks.addAll(0, List(backendActions.size) { callback })

        //Si il n'y a pas d'autres actions dans la queue, lancer le consumer !
        if (existingItemsInQueueSize == 0) {
            if (step != ActionResolver.Step.RUNNING) {
                emitStep(ActionResolver.Step.RUNNING)
            }
        }
    }

    override fun resume() {
        if (step != ActionResolver.Step.PAUSED) {
            return
        }
        // tryEmit is called directly because emitStep would suppress this emission while step is
        // PAUSED.
        stepFlow.tryEmit(ActionResolver.Step.RUNNING)
    }

    private fun onPaused()
    {

    }

    private fun onIdle()
    {

    }

    companion object ;
}
