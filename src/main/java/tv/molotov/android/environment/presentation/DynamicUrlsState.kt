package tv.molotov.android.environment.presentation

/**
 * The workspace urls that the environment screen offers: loading, failed, or loaded.
 */
sealed class DynamicUrlsState {
    object Loading : DynamicUrlsState()

    object Error : DynamicUrlsState()

    data class Loaded(val envUrls: List<String>) : DynamicUrlsState()
}
