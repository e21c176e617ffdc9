package unnamed

import android.net.Uri

/**
 * The store's (Amazon's) deep links: the link a launch carries in its "uri" parameter, as the
 * splash's own "uri" extra does, and the path with its query that the API's deep link request takes.
 */
class SessionHolder {
    /** The link carried in [uri]'s "uri" parameter, or null when it carries none. */
    fun resolveUri(uri: String): String? = Uri.parse(uri).getQueryParameter("uri")

    /** [uri]'s path and query (without the leading slash), or null when it has no path. */
    fun parse(uri: String): String? {
        val parsed = Uri.parse(resolveUri(uri) ?: uri)
        val path = parsed.encodedPath?.trimStart('/')?.takeIf { it.isNotEmpty() } ?: return null
        return parsed.encodedQuery?.let { "$path?$it" } ?: path
    }
}
