/*
 * Loads every Plugin implementation once, when the file's class initializes, and forwards
 * exceptions to the current thread's uncaught-exception handler.
 */
package unnamed

import java.util.ServiceLoader

val services: Collection<Plugin> = ServiceLoader
    .load(Plugin::class.java, Plugin::class.java.classLoader)
    .iterator()
    .asSequence()
    .toList()

fun reportUncaughtException(exception: Throwable) {
    val thread = Thread.currentThread()
    thread.uncaughtExceptionHandler.uncaughtException(thread, exception)
}
