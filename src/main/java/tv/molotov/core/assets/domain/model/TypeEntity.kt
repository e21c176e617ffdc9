/*
 * Closed set of content types; each singleton carries its string value, with Resume mapped to
 * continue_watching.
 */
package tv.molotov.core.assets.domain.model

sealed class TypeEntity(val value: String) {

    object Live  :TypeEntity("live")
    object Trailer  :TypeEntity("trailer")
    object Replay  :TypeEntity("replay")
    object BroadCast  :TypeEntity("broadcast")
    object BookMark  :TypeEntity("bookmark")
    object Resume  :TypeEntity("continue_watching")
}
