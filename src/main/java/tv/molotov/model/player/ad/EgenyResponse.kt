package tv.molotov.model.player.ad

import com.google.gson.annotations.SerializedName

/**
 * The ad server's answer for a playback: the ads at positions within the content (midrolls),
 * those played on start-over, and those played at the end.
 */
class EgenyResponse {
    var midrolls: MutableList<EgenyAdWrapper>? = null

    @SerializedName("on_start_over")
    var onStartOver: EgenyAdWrapper? = null

    var postrolls: EgenyAdWrapper? = null
}
