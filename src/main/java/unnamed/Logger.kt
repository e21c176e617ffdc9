package unnamed

import timber.log.Timber

/**
 * The app's logger: each call goes to the trees that [addTree] plants in Timber. A message may be
 * a format string, filled with the arguments that follow it.
 */
object Logger {

    /** A tree that receives every message logged here. */
    typealias Tree = Timber.Tree

    @JvmStatic
    fun addTree(tree: Tree) = Timber.plant(tree)

    @JvmStatic
    fun verbose(message: String?, vararg args: Any?) = Timber.v(message, *args)

    @JvmStatic
    fun trace(message: String?, vararg args: Any?) = Timber.v(message, *args)

    @JvmStatic
    fun debug(message: String?, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun d(message: String?, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun log(message: String?, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun logFormatted(message: String?, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun logTagged(tag: String, message: String?) = Timber.tag(tag).d(message)

    @JvmStatic
    fun info(message: String?, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun i(message: String?, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun i(t: Throwable?) = Timber.i(t)

    @JvmStatic
    fun logMessage(message: String?, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun warn(message: String?, vararg args: Any?) = Timber.w(message, *args)

    @JvmStatic
    fun warn(t: Throwable?, message: String?, vararg args: Any?) = Timber.w(t, message, *args)

    @JvmStatic
    fun warning(message: String?, vararg args: Any?) = Timber.w(message, *args)

    @JvmStatic
    fun w(message: String?, vararg args: Any?) = Timber.w(message, *args)

    @JvmStatic
    fun error(message: String?, vararg args: Any?) = Timber.e(message, *args)

    @JvmStatic
    fun error(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)

    @JvmStatic
    fun error(t: Throwable?) = Timber.e(t)

    @JvmStatic
    fun e(message: String?, vararg args: Any?) = Timber.e(message, *args)

    @JvmStatic
    fun e(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)

    @JvmStatic
    fun logError(message: String?, vararg args: Any?) = Timber.e(message, *args)

    @JvmStatic
    fun logError(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)

    @JvmStatic
    fun logError(t: Throwable?) = Timber.e(t)

    @JvmStatic
    fun logException(t: Throwable?) = Timber.e(t)

    @JvmStatic
    fun logException(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)

    @JvmStatic
    fun exception(t: Throwable?) = Timber.e(t)

    @JvmStatic
    fun exception(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)

    @JvmStatic
    fun logThrowable(t: Throwable?) = Timber.e(t)

    @JvmStatic
    fun report(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
}
