/*
 * Sealed states of a URL request: loading, success with URL strings, or error.
 */
package tv.molotov.android.environment.presentation

sealed class UrlsState {

    data object Loading : UrlsState()

    data class Success(
        val envUrls: List<String>
    ) : UrlsState()

    data object Error : UrlsState()
}
