package tv.molotov.android.player

import org.json.JSONObject

/**
 * Player events with their payloads, as NielsenTracker reports them.
 */
internal sealed class PlayerEvent {

    data class LoadMetadata(val metadata: JSONObject) : PlayerEvent()
    data class Play(val channelInfo: JSONObject) : PlayerEvent()
    data class Playing(val position: Long) : PlayerEvent()
    object Pause : PlayerEvent()
    object Stop : PlayerEvent()
}
