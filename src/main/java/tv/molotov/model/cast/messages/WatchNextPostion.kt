/*
 * Holds one Int position and, unlike its neighbours, does not extend StatusMessage.
 */
package tv.molotov.model.cast.messages

data class WatchNextPostion (
    val position: Int
)
