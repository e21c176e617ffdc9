package unnamed

object LogUtils {
    /** The log tag of the class that calls: its simple name (an anonymous class's outer name). */
    fun makeLogTag(): String =
        Throwable().stackTrace[1].className.substringAfterLast('.').substringBefore('$')
}
