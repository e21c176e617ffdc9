/*
 * Enum pairing each section constant with its lowercase slug string.
 */
package tv.molotov.core.shared.datasource.model

enum class SectionSlug(val value: String) {
    CONTINUE_WATCHING("continue_watching"),
    SEARCH_SUGGESTIONS("search_suggestions")
}
