/*
 * Immutable value holder carrying a single integer position, with data-class equality.
 */
package tv.molotov.android.feature.cast.model

data class WatchNextPosition(val position: Int)
