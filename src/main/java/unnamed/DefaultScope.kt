package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The scope that caches run their refreshes in when their caller gives none: it lives as long as
 * the process, and a failed refresh does not cancel the others.
 */
object DefaultScope {
    val instance: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
