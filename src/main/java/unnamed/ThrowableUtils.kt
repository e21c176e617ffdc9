package unnamed

/**
 * Cuts the stack trace of [throwable] at the first frame of [StackTraceFilterMarker]
 * and returns it as trimmed text.
 */
fun filterStackTrace(throwable: Throwable): String {
    // With no marker frame, idx is -1 and the trace stays whole.
    val idx = throwable.stackTrace.indexOfFirst { it.className.contains(StackTraceFilterMarker::class.qualifiedName!!) }
    if (idx != -1)
        // The end index is exclusive, so the marker frame is dropped along with the frames after
        // it.
        throwable.stackTrace = throwable.stackTrace.copyOfRange(0, idx)

    return throwable.stackTraceToString().trim()
}

/**
 * @param constructor Creates the throwable from the normalized stack trace text.
 */
fun createThrowableFromStackTrace(stacktraceString: String, constructor: (message: String) -> Throwable): Throwable {
    // Space-indented frames become tab-indented, e.g. "\n    at f" becomes "\n\tat f".
    val stackTrace = stacktraceString
        .replace("\n[ ]+at ".toRegex(), "\n\tat ")
        .trim()

    val e = constructor(
        stackTrace.replace("\n+".toRegex(), "\n")
    )

    e.stackTrace?.let { stackTrace ->
        for (i in stackTrace.indices.reversed()) {
            // Scanning from the end keeps only the frames after the last marker frame.
            if (stackTrace[i].className == StackTraceMarker::class.qualifiedName) {
                e.stackTrace = stackTrace.copyOfRange(i + 1, stackTrace.size)
                break
            }
        }
    }

    return e
}
