/*
 * Creates a Timer, giving it a name only when one is supplied.
 */
package unnamed

import java.util.Timer

object TimerFactory {

    fun createTimer(
        name: String?,
        isDaemon: Boolean
    ): Timer = name.let { if (it == null) Timer(isDaemon) else Timer(it, isDaemon) }
}
