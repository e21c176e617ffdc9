/*
 * Polling instruction holding a URL with refresh and timeout values, none of them nullable.
 */
package tv.molotov.model.response

data class Polling(
    val refresh: Long,
    val timeout: Long,
    val url: String
)
