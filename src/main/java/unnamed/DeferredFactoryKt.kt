/*
 * Creates completable results and completes them from a Kotlin Result.
 */
package unnamed

import kotlin.Result

fun <T> createCompletable(parent: Job2? = null): CompletableResult<T> = CompletableResultImpl(parent)

/**
 * completeExceptionally returns a non-null Boolean, so the elvis branch runs only for a successful
 * Result; the Boolean from whichever completion ran is returned.
 */
fun <T> CompletableResult<T>.completeWithResult(result: Result<T>): Boolean =
	result.exceptionOrNull()?.let { completeExceptionally(it) } ?: complete(result.getOrThrow())
