/*
 * Provides a comparator for tooltip map entries keyed by integer limits.
 */
package unnamed

import tv.molotov.model.container.TooltipNetworkModel

/**
 * Orders tooltip entries by descending limit.
 */
public class TooltipLimitComparator : Comparator<Map.Entry<Int, TooltipNetworkModel>> {
	/**
	 * Swapping the arguments reverses natural order, so keys 3 and 10 put 10 first.
	 */
	override fun compare(o1: Map.Entry<Int, TooltipNetworkModel>, o2: Map.Entry<Int, TooltipNetworkModel>): Int = compareValues(o2.key, o1.key)
}
