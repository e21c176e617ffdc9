/*
 * A Flow of T that is also a Refresher with ERROR errors.
 */
package tv.molotov.common.refresher

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

interface Cache<ERROR, T>: Flow<T>, Refresher<ERROR, T> {
    override suspend fun collect(collector: FlowCollector<T>)
}
