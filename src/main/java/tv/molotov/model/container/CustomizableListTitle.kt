/*
 * Header row that only passes title and subtitle to CustomizableItem, leaving type null.
 */
package tv.molotov.model.container

import androidx.compose.runtime.internal.StabilityInferred
import tv.molotov.model.HtmlFormatter

@StabilityInferred(parameters = 1)
class CustomizableListTitle(title: HtmlFormatter?, subtitle: HtmlFormatter?) :
    CustomizableItem(title, subtitle)
