/*
 * Suspending callback that passes every ActionResolver.Step it receives to the held resolver's
 * handleNewStep.
 */
package tv.molotov.android.main

import tv.molotov.core.actionresolver.domain.resolver.ActionResolver

internal class HandleNewStepContinuation(
    private val resolver: ActionResolver,
) : suspend (ActionResolver.Step) -> Unit {
    override suspend fun invoke(step: ActionResolver.Step) {
        resolver.handleNewStep(step)
    }
}
