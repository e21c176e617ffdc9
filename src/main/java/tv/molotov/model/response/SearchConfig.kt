/*
 * Holds a single url that may be null and can be reassigned after construction.
 */
package tv.molotov.model.response

data class SearchConfig(
    var url: String?
)
