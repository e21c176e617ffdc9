package tv.molotov.android.ws.model

/** Holds the url and headers of a request. */
data class ApiRequest(
    val url: String,
    val headers: Map<String, Any>
)
