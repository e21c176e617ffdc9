package unnamed

/**
 * The playback rules of one stream, as the player's [PlaybackStream] reads and moves them: whether
 * it may be seeked, prefetched or played at all, whether it needs a DRM licence, and the position
 * it is at (with its duration and the lowest position allowed).
 */
class StreamConfig {
    @JvmField var playbackRestricted: Boolean = false
    @JvmField var drmRequired: Boolean = false
    @JvmField var prefetchAllowed: Boolean = false
    @JvmField var seekable: Boolean = true
    @JvmField var position: Long = 0L
    @JvmField var duration: Long = 0L
    @JvmField var minPosition: Long = 0L
}
