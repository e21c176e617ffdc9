/*
 * Expandable group of AdableItem entries. It starts collapsed, with items null until they are
 * assigned.
 */
package tv.molotov.model.container

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class CustomizableGroup : CustomizableItem() {
    var isExpanded = false
    var items: ArrayList<AdableItem>? = null

}
