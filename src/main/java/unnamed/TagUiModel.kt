package unnamed

import tv.molotov.designSystem.formatter.FormatterUiModel

/**
 * A tag chip: its formatted title and what a click does.
 */
data class TagUiModel(
    val titleFormatterUiModel: FormatterUiModel?,
    val onClickAction: () -> Unit = {}
)
