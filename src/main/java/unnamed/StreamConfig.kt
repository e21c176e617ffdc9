package unnamed

/**
 * The playback rules of one stream, as the player's [PlaybackStream] reads and moves them: whether
 * it may be seeked, prefetched or played at all (and if it is an ad or a trailer), whether it needs a DRM licence, and the position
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
    @JvmField var maxBitrate: Int = 0
    @JvmField var disableSeekDuringAds: Boolean = false
    @JvmField var seekUnavailableMessage: String? = null
    /** How long the stream may take to start before the player gives up; 0 waits for ever. */
    @JvmField var timeoutMs: Long = 0L
    @JvmField var isTrailer: Boolean = false
    @JvmField var isAd: Boolean = false
    @JvmField var skippableAtMs: Long = 0L
    /** Urls called as playback passes their times (an asset's play callbacks, an ad's beacons). */
    @JvmField val beacons: MutableList<TaggedEvent> = ArrayList()
    /** Urls called on a player event ("close", "pause", "resume"). */
    @JvmField val eventBeacons: MutableMap<String, Array<String>> = HashMap()
    @JvmField var clickThrough: String? = null
}
