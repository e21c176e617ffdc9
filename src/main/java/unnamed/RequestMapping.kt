/*
 * Copies an OkHttp request's URL string and headers into an ApiRequest, keeping the last value for
 * each header name.
 */
package unnamed

import okhttp3.Headers
import okhttp3.Request

internal fun Request.toRequestData(): ApiRequest = ApiRequest(
    url = url.toString(),
    headers = headers.toCustomHeaders()
)

private fun Headers.toCustomHeaders(): Map<String, Any> =
    names().fold(HashMap<String, Any>()) {
        acc, header ->
        get(header)?.let { acc[header] = it }
        acc
    }
