/*
 * A shared zero-length continuation array, exposed as a plain static field.
 */
package unnamed

import kotlin.coroutines.Continuation

@JvmField
val emptyContinuations = emptyArray<Continuation<Unit>>()
