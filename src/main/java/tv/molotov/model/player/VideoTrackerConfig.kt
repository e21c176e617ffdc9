package tv.molotov.model.player

/**
 * The video session tracker's settings, as the player's "video_tracker" JSON gives them: the URL
 * to ping and the interval between pings, in seconds.
 */
class VideoTrackerConfig(
    var url: String? = null,
    var interval: Int = 0,
)
