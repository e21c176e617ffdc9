package tv.molotov.model.response

/**
 * Configuration holding a single URL.
 *
 * @property url The configured URL.
 */
data class UrlConfig(
    var url: String?
)
