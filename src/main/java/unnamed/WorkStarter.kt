package unnamed

import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher

/**
 * helper to start and stop work with reasons.
 */
object WorkStarter {

    /**
     * start a job with no extra arguments.
     */
    fun WorkLauncher.startWork(workSpecId: StartStopToken) {
        // Resolves to the two-argument member, not this extension, so it cannot recurse. Null
        // passes no extras.
        startWork(workSpecId, null)
    }

    /**
     * stop a job without specifying a reason.
     */
    fun WorkLauncher.stopWork(workSpecId: StartStopToken) {
        // Uses the fixed reason -512 when the caller gives none.
        stopWork(workSpecId, -512)
    }

    /**
     * stop a job with a specific reason
     */
    fun WorkLauncher.stopWorkWithReason(workSpecId: StartStopToken, reason: Int) {
        stopWork(workSpecId, reason)
    }
}
