/*
 * Pairs a badge type with its label, which Gson reads from the "type" and "label" keys.
 */
package tv.molotov.model.business

import com.google.gson.annotations.SerializedName

class UserBadge(
        @SerializedName("type")
        val userBadgeType: UserBadgeType? = UserBadgeType.UNKNOWN,
        @SerializedName("label")
        val userBadgeLabel: UserBadgeLabel?
)
