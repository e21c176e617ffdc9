package tv.molotov.android.feature.cast.message

import unnamed.ActionParams

/**
 * payload is nullable and mutable, so it may be absent or replaced after construction.
 */
data class OverlaySwitchStatus(
    val content: String,
    var payload: ActionParams?
) : StatusMessage()
