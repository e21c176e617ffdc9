package unnamed

/**
 * Pool size read from the "kotlinx.serialization.json.pool.size" system property,
 * 2 MiB when the property is missing or not a number.
 */
internal object JsonPool {

    /**
     * runCatching turns both a missing property and a non-numeric one into the default.
     */
    val poolSize: Int = runCatching { System.getProperty("kotlinx.serialization.json.pool.size").toInt() }.getOrDefault(1024 * 1024 * 2)

}
