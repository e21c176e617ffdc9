package tv.molotov.model.player.ad

import com.google.gson.annotations.SerializedName

/**
 * A break of the ad server's answer: its ads, and for a midroll its position in the content.
 */
class EgenyAdWrapper {
    @SerializedName("position_seconds")
    var positionSeconds: Long? = null

    var ads: List<EgenyAd>? = null
}
