/*
 * Serializable request body for the search call, carrying only the query string.
 */
package tv.molotov.android.search.api.model.request

import kotlinx.serialization.Serializable

@Serializable
data class SearchQueryRequest(
    val query: String,
)
