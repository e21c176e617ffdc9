/*
 * Item wrapping a list of CustomizableGroup. CustomizableHomeResponse holds these under "add".
 */
package tv.molotov.model.container

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class Groups(
    val groups: ArrayList<CustomizableGroup>
) : CustomizableItem()
