package tv.molotov.model.player

import java.util.HashMap
import tv.molotov.model.container.TooltipNetworkModel
import unnamed.a58

/**
 * nbSeekAllowed comes first, so it is also component1 in destructuring.
 */
data class FrictionNetworkModel(
    @a58("nb_seek_allowed")
    val nbSeekAllowed: Int,
    @a58("tooltip_per_limit")
    val tooltipPerLimit: HashMap<Int, TooltipNetworkModel>
) {
    // Tooltips are compared by count only, not by content
    override fun equals(other: Any?): Boolean {
        // Keys are not compared either: two tooltips each, under any limits, still match.
        return other is FrictionNetworkModel &&
                nbSeekAllowed == other.nbSeekAllowed &&
                tooltipPerLimit.size == other.tooltipPerLimit.size
    }

    override fun hashCode() = nbSeekAllowed * 31 + tooltipPerLimit.hashCode()
}
