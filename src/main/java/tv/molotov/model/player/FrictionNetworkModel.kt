/*
 * Describes how many seeks are allowed and which tooltip belongs to each integer limit.
 */
package tv.molotov.model.player

import java.util.HashMap
import tv.molotov.model.container.TooltipNetworkModel
import com.google.gson.annotations.SerializedName

data class FrictionNetworkModel(
    @SerializedName("nb_seek_allowed")
    val nbSeekAllowed: Int,
    @SerializedName("tooltip_per_limit")
    val tooltipPerLimit: HashMap<Int, TooltipNetworkModel>
) {
    // Tooltips are compared by count only, not by content
    override fun equals(other: Any?): Boolean {
        return other is FrictionNetworkModel &&
                nbSeekAllowed == other.nbSeekAllowed &&
                tooltipPerLimit.size == other.tooltipPerLimit.size
    }

    /**
     * Uses the same two values as equals, so equal models always share a hash; for example, 3
     * seeks and 2 tooltips give 3*31+2 = 95.
     */
    override fun hashCode() = nbSeekAllowed * 31 + tooltipPerLimit.size
}
