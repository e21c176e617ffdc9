package unnamed

import tv.molotov.core.shared.domain.model.items.InteractionsEntity

/** One part of a formatted text: the title that fills a placeholder, how it shows and what a click on it does. */
data class FormatterPartEntity(
    val id: String?,
    val type: String?,
    val title: String,
    val color: String?,
    val isBold: Boolean,
    val interactions: InteractionsEntity.FormatterPart
)
