package unnamed

import java.util.concurrent.ConcurrentHashMap

/** The API services built for the session, dropped when the app goes to the background. */
object ApiServiceHolder {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    fun clear() {
        services.clear()
    }
}
