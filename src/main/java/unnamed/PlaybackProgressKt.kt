package unnamed

/**
 * Returns the seconds elapsed since the window start, divided by the playback speed and multiplied by 100,
 * or `null` when there is no start at or before `currentTimeInSeconds`.
 */
internal fun PlaybackProgress.progressPercent(currentTimeInSeconds: Long): Int? {
	val secondsSinceWindowBegins = secondsSinceStart(currentTimeInSeconds = currentTimeInSeconds) ?: return null
	val currentSpeed = speed ?: 1.0
	val startOverDurationInSeconds = secondsSinceWindowBegins.toDouble() / currentSpeed
	// Example: 30 seconds at speed 2.0 gives 15.0, then 1500.
	val currentPosInSeconds = startOverDurationInSeconds * 100.toDouble()

	// toInt truncates the fraction toward zero.
	return currentPosInSeconds.toInt()
}

/**
 * Computes the number of seconds between the beginning of the current window and `currentTimeInSeconds`
 *
 * @return `null` when the window does NOT have a start or starts after `currentTimeInSeconds`.
 */
internal fun PlaybackProgress.secondsSinceStart(currentTimeInSeconds: Long): Long? {
	val secondsSinceWindowBegins = if (windowStart != null) windowStart!! else return null

	return if (secondsSinceWindowBegins > currentTimeInSeconds) null else currentTimeInSeconds - secondsSinceWindowBegins
}

/**
 * A missing end counts as 0, so it is in the future only for negative times.
 */
internal fun PlaybackProgress.isEndInFuture(currentTimeInSeconds: Long): Boolean = (endTime ?: 0L) > currentTimeInSeconds

internal fun PlaybackProgress.isWithinWindow(currentTimeInSeconds: Long): Boolean {
	val startTime = windowStart ?: 0L
	val endTime = windowEnd ?: 0L
	// Both bounds are inclusive, and a missing bound counts as 0.
	val isWithinWindow = currentTimeInSeconds in startTime..endTime

	return isWithinWindow
}
