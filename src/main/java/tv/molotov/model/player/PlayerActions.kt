package tv.molotov.model.player

import unnamed.a58

/**
 * watchNextEpisode is var, so it can be replaced or cleared after construction.
 */
data class PlayerActions(
    @a58("watch_next_episode")
    var watchNextEpisode: WatchNextEpisode? = null
)
