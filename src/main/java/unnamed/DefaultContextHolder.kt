package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The context that the data sources and the consent manager run their work on: the default
 * dispatcher.
 */
object DefaultContextHolder {
    val dispatcher: CoroutineDispatcher = Dispatchers.Default

    fun get(): CoroutineContext = dispatcher
}
