package tv.molotov.model.cast.messages

import unnamed.vg

/**
 * The count is stored as given; nothing rejects zero or negative seconds.
 */
data class WatchNextCountDownMessage(
    @vg("value") val countDownInSeconds: Int
) : StatusMessage()
