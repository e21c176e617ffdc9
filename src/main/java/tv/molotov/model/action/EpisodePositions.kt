/*
 * Holds one episode's watch position in seconds, which starts at zero.
 */
package tv.molotov.model.action

class EpisodePositions {
    var watchPositionSeconds = 0L
}
