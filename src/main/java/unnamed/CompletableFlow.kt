/*
 * A Flow subtype that restates collect without adding new members.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public interface CompletableFlow<out T> : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>)
}
