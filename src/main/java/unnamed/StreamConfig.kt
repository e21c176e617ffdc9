package unnamed

/**
 * The playback rules of one stream, as the player's [PlaybackStream] reads and moves them: whether
 * it may be seeked, prefetched or played at all, whether it needs a DRM licence, and the position
 * it is at (with its duration and the lowest position allowed), and what the asset's rights let
 * the user do with it (pause, cast, picture-in-picture, record, start over).
 */
class StreamConfig {
    @JvmField var playbackRestricted: Boolean = false
    @JvmField var drmRequired: Boolean = false
    @JvmField var prefetchAllowed: Boolean = false
    @JvmField var seekable: Boolean = true
    @JvmField var position: Long = 0L
    @JvmField var duration: Long = 0L
    @JvmField var minPosition: Long = 0L
    @JvmField var canPause: Boolean = true
    @JvmField var canCast: Boolean = true
    @JvmField var canPip: Boolean = true
    @JvmField var canRecord: Boolean = false
    @JvmField var canStartOver: Boolean = false
}
