package unnamed

/** Logs this message, a format string filled with [args], through [Logger]. */
fun String.log(vararg args: Any?) = Logger.log(this, *args)

/** Logs [message] as a warning through [Logger]. */
fun logWarning(message: String?) = Logger.warn(message)
