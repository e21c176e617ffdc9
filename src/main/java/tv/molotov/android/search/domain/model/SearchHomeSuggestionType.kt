package tv.molotov.android.search.domain.model

/**
 * The type of suggested element.
 */
enum class SearchHomeSuggestionType {
    CATALOG,
    CHANNEL_DETAIL
}
