/*
 * A customizable item whose overridable title is also passed up to the parent.
 */
package tv.molotov.model.reponse

import tv.molotov.model.HtmlFormatter
import tv.molotov.model.container.CustomizableItem

data class CustomizableGroupTitle(override var title: HtmlFormatter?)
    : CustomizableItem(title)
