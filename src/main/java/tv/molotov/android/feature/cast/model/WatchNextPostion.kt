/*
 * Holds a single integer position for the next item to watch.
 */
package tv.molotov.android.feature.cast.model

data class WatchNextPostion(val position: Int)
