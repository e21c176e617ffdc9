/*
 * Enumerates three named states: suspended, undecided and resumed, with no attached behavior.
 */
package unnamed

enum class CoroutineSuspendState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
