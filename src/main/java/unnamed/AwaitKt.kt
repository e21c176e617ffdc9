/*
 * Suspends until every Deferred in a collection yields its result, or joins each Job2 in turn.
 */
package unnamed

suspend fun <T : Any?> Collection<Deferred<T>>.awaitAll(): List<T> {
    if (isEmpty()) return emptyList()
    return AwaitAll(toTypedArray()).await()
}

suspend fun Collection<Job2>.joinAll(): Unit = forEach { it.join() }
