/*
 * Flow helpers. mapLatest builds on transformLatest and emits one transformed value per upstream
 * value. transformLatest hands the transform and upstream to ChannelFlowTransformLatest.
 * mergeIterable wraps flows in MergedChannelFlow, and mergeAll merges its varargs with the library
 * merge.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.merge

fun <T, R> Flow<T>.mapLatest(transform: suspend (value: T) -> R): Flow<R> = transformLatest { emit(transform(it)) }

private val defaultConcurrency = ConfigValuesKt.readInt("kotlinx.coroutines.flow.defaultConcurrency", 16, 1, Int.MAX_VALUE)

public fun <T, R> Flow<T>.transformLatest(
    @BuilderInference transform: suspend FlowCollector<R>.(value: T) -> Unit
): Flow<R> = ChannelFlowTransformLatest(transform, this)

fun <T> Iterable<Flow<T>>.mergeIterable(): Flow<T> {
    return MergedChannelFlow(this)
}

fun <T> mergeAll(vararg flows: Flow<T>) = flows.asIterable().merge()
