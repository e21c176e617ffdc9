package unnamed

internal abstract class Logger4(
    val level: LogLevel2
) {

    /**
     * Logs a message with debug level.
     */
    fun debug(msg: String) = log(LogLevel2.DEBUG, msg)

    /**
     * Logs a message with error level.
     */
    fun error(msg: String) = log(LogLevel2.ERROR, msg)

    /**
     * Logs a message with info level.
     */
    fun info(msg: String) = log(LogLevel2.INFO, msg)

    /**
     * Logs a message with warning level.
     */
    fun warning(msg: String) = log(LogLevel2.WARNING, msg)

    fun log(lvl: LogLevel2, msg: String) {
        // Messages below the configured threshold are dropped; equal or higher levels reach write.
        if (level <= lvl) {
            write(lvl, msg)
        }
    }

    abstract fun write(level: LogLevel2, msg: String)
}
