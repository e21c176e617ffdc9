/*
 * Provides a select clause that wins once a delay elapses, letting a select expression stop
 * waiting after timeMillis. Reading selectClause builds a clause bound to register. On
 * registration it either selects itself at once or schedules a SelectResumeTask on the context's
 * Delay, which tries to select this owner when it fires.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.selects.SelectClause0
import kotlinx.coroutines.selects.SelectClause0Impl
import kotlinx.coroutines.selects.SelectImplementation
import kotlinx.coroutines.selects.SelectInstance

private class SelectTimeout(
    private val timeMillis: Long,
) {
    /**
     * Task that is scheduled on the timeout and selects [owner] in the given select instance.
     */
    class SelectResumeTask(
        private val clauseObject: SelectInstance<*>,
        private val owner: SelectTimeout,
    ) : Runnable {
        override fun run() {
            clauseObject.trySelect(owner, Unit)
        }
    }

    @Suppress("UNCHECKED_CAST")
    val selectClause: SelectClause0
        get() = SelectClause0Impl(
            this,
            SelectTimeout::register as (clauseObject: Any, select: SelectInstance<*>, param: Any?) -> Unit,
        )

    private fun register(
        select: SelectInstance<*>,
        ignoredParam: Any?,
    ) {
        // A zero or negative timeout wins during registration, so timeMillis 0 never waits.
        if (timeMillis <= 0L) {
            select.selectInRegistrationPhase(Unit)
            return
        }

        val resumeTask = SelectResumeTask(select, this)
        select as SelectImplementation<*>
        val context = select.context
        // The timer handle is disposed when the select completes, which cancels the pending task
        // if another clause wins first.
        select.disposeOnCompletion(
            context.delay.invokeOnTimeout(timeMillis, resumeTask, context),
        )
    }
}
