/*
 * Lists the user account tiers, each read by Gson from its lowercase JSON string.
 */
package tv.molotov.model.business

import com.google.gson.annotations.SerializedName

enum class UserType {
    @SerializedName("unknown")
    UNKNOWN,
    @SerializedName("free")
    FREE,
    @SerializedName("premium")
    PREMIUM,
    @SerializedName("vip")
    VIP
}
