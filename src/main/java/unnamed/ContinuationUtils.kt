package unnamed

import kotlin.coroutines.Continuation

/**
 * Returns the given continuation unchanged, with nothing wrapped around it.
 */
fun <T> asContinuation(completion: Continuation<T>): Continuation<T> = completion

// Hook called when a coroutine frame resumes; does nothing.
fun traceFrameEnter(frame: Continuation<*>) { }

// Hook called when a coroutine frame suspends; does nothing.
fun traceFrameExit(frame: Continuation<*>) { }
