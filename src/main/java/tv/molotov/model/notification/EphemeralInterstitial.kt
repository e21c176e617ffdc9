/*
 * Holds a pre-launch dialog together with start and end timestamps, each defaulting to zero.
 */
package tv.molotov.model.notification

import com.google.gson.annotations.SerializedName

class EphemeralInterstitial(
    @SerializedName("pre_launch_interstitial")
    val wsDialog: WsDialog? = null,
    @SerializedName("start_at")
    val startAt: Long? = 0L,
    @SerializedName("end_at")
    val endAt: Long? = 0L
)
