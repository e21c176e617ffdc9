package unnamed

/**
 * The server's clock: the device clock shifted by the offset measured when the server last sent
 * its time. Before that, it is the device clock.
 */
object ServerTime {
    @Volatile
    private var offsetMs = 0L

    @JvmStatic
    fun setServerTime(serverTimeMillis: Long) {
        offsetMs = serverTimeMillis - System.currentTimeMillis()
    }

    @JvmStatic
    fun now(): Long = System.currentTimeMillis() + offsetMs
}
