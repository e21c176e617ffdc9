package tv.molotov.model.request

/**
 * Body of the deep-link resolution call: the link as received, for which the server returns the
 * actions to run.
 */
data class DeepLinkRequest(
    val url: String?
)
