package tv.molotov.model.reference

/**
 * The server's clock as sent with the references, in seconds since the epoch.
 */
class ServerDateTime {
    var timestamp: Long = 0

    val timestampMillis: Long
        get() = timestamp * 1000
}
