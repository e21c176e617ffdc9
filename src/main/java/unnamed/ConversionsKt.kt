package unnamed

/**
 * Creates a new [DefaultByteSink].
 */
public fun createDefaultSource(): ByteSink = DefaultByteSink()


/**
 * Wraps this [ByteSink] in a [ByteSinkAdapter].
 */
public fun ByteSink.toStateAdapter(): StateSource = ByteSinkAdapter(this)




/**
 * Wraps this [ByteStreamSource] in a [ByteStreamAdapter].
 */
public fun ByteStreamSource.toEventAdapter(): ByteSource = ByteStreamAdapter(this)
