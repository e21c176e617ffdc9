package unnamed

import tv.molotov.designSystem.formatter.FormatterUiModel

/**
 * A search suggestion as the search home shows it: its title and what a tap on it does.
 */
data class SuggestionItem(
    val id: String,
    val title: FormatterUiModel,
    val onClick: () -> Unit
)
