package unnamed

import tv.molotov.model.request.VideoSessionRequest

/**
 * Works on a null receiver and returns a fixed message instead of throwing.
 */
fun VideoSessionRequest?.format(): String {
    if (this == null) {
        return "VideoSessionRequest is null"
    }
    return "action (${this.action}) | state (${this.state}) | position (${this.position})"
}
