/*
 * Immutable pairing of a request URL with its header map, compared by value.
 */
package unnamed

data class ApiRequest(val url: String, val headers: Map<String, Any>)
