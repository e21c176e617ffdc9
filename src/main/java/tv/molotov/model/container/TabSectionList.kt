/*
 * One tab: a tracking page, a plain-string title and its TileSection list, each nullable.
 */
package tv.molotov.model.container

import androidx.compose.runtime.internal.StabilityInferred
import tv.molotov.model.tracking.ApiPage

@StabilityInferred(parameters = 0)
class TabSectionList(
    val page: ApiPage?,
    val title: String?,
    val sections: ArrayList<TileSection>?
)
