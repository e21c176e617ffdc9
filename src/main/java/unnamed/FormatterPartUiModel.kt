package unnamed

import tv.molotov.core.shared.domain.model.items.InteractionsEntity

/**
 * One part of a FormatterUiModel: an icon (type "icon") or a text, with its colour, weight and
 * click actions.
 */
data class FormatterPartUiModel(
    val type: String?,
    val interaction: InteractionsEntity.FormatterPart,
    val text: String?,
    val color: String?,
    val bold: Boolean,
    val icon: String?,
)
