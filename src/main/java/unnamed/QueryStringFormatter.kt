package unnamed

/** Writes url parameters back as a query string: "?a=1&b=2", sorted by name; nothing when empty. */
class QueryStringFormatter {
    companion object {
        fun format(params: Map<String, String>?): String {
            if (params.isNullOrEmpty()) return ""
            return params.toSortedMap().entries.joinToString(separator = "&", prefix = "?") { "${it.key}=${it.value}" }
        }
    }
}
