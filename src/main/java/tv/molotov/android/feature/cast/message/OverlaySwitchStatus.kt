package tv.molotov.android.feature.cast.message

import com.google.gson.JsonObject

/**
 * payload is nullable and mutable, so it may be absent or replaced after construction. It is the
 * message's JSON object as it came.
 */
data class OverlaySwitchStatus(
    val content: String,
    var payload: JsonObject?
) : StatusMessage()
