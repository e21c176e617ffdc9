/*
 * Response holding a nullable list of tabs, each one a TabSectionList.
 */
package tv.molotov.model.container

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class TabSectionListResponse(
    val tabs: ArrayList<TabSectionList>?
)
