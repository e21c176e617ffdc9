package unnamed

/**
 * Identity extension - returns the LiveEvent itself.
 */
fun LiveEvent.identity(): LiveEvent = this
