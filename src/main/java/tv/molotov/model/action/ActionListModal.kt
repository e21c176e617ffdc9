package tv.molotov.model.action

import tv.molotov.model.HtmlFormatter
import tv.molotov.model.business.Image
import unnamed.JsonField

/**
 * Every field may be null, items included, so check before iterating.
 */
data class ActionListModal(
    @JsonField("title_formatter") val title: HtmlFormatter?,
    @JsonField("image_set") val imageSet: Image?,
    val items: ArrayList<ActionListModalItem>?
)
