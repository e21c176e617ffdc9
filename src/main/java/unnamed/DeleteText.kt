package unnamed

import tv.molotov.core.shared.domain.model.items.InteractionsEntity

/**
 * A formatted text: a format whose "%s" placeholders its parts fill in turn.
 */
data class DeleteText(val text: String, val parts: List<TextPart>?)

/**
 * One part of a [DeleteText]: an icon tag or a text, with its colour, weight and click actions.
 */
data class TextPart(
    val type: String?,
    val icon: String?,
    val text: String?,
    val color: String?,
    val bold: Boolean,
    val interaction: InteractionsEntity.FormatterPart,
)
