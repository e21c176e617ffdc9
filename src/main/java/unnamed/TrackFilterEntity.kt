/*
 * Immutable pairing of display labels with an audio track and a text track.
 */
package unnamed

data class TrackFilterEntity(
    val label: String,
    val shortLabel: String,
    val trackAudio: String,
    val trackText: String
)
