package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The app-wide scope: work that outlives a screen, on the main thread; one failed job does not cancel the others. */
val applicationScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
