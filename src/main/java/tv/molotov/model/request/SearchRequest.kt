package tv.molotov.model.request

/**
 * Body of the search calls: the terms typed by the user.
 */
data class SearchRequest(
    val query: String?
)
