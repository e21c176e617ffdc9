package unnamed

import java.util.UUID

/**
 * One playback session of the player's trackers, from the player's init to its stop: a new id
 * each session, and the attributes that every event of the session carries (the stream's
 * parameters, as the asset gives them, with its identity and kind).
 */
class VideoSession(stream: PlaybackStream) {
    val sessionId: String = UUID.randomUUID().toString()

    val attributes: Map<String, Any> = LinkedHashMap<String, Any>(stream.extraParams).apply {
        put("session_id", sessionId)
        put("asset_id", stream.getAssetId())
        stream.contentId?.let { put("content_id", it) }
        stream.type?.let { put("stream_type", it.name.lowercase()) }
    }
}
