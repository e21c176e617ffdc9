/*
 * Suspending cleanup operation that runs inside a coroutine.
 */
package tv.molotov.common.cleaner

interface Cleaner {
    suspend fun clean()
}
