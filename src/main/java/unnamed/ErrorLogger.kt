package unnamed

/** Logs an error that a caller handles and goes on from: a throwable, or any other error value. */
object ErrorLogger {

    @JvmStatic
    fun log(error: Any?) {
        if (error is Throwable) Logger.error(error) else Logger.error(error?.toString())
    }

    @JvmStatic
    fun logError(error: Any?) = log(error)
}
