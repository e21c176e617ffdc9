package unnamed

/**
 * Convenience method to calculate the number of values
 * in a stream by collecting all of its values and counting them.
 */
suspend fun <T> FlowSource<T>.count(): Int {
	// Stays 0 when the stream emits nothing. Each emitted value adds one.
	var i = 0
	collect {
		++i
	}
	return i
}
