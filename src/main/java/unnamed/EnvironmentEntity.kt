/*
 * Bundles one environment's endpoints, credentials, app ids and service keys into a single
 * immutable value.
 */
package unnamed

data class EnvironmentEntity(
    val baseApiUrl: String,
    val envName: String,
    val didomiApiKey: String,
    val defaultTrackingUrl: String,
    val webviewBaseUrl: String,
    val webviewUser: String,
    val webviewPassword: String,
    val appIdMobile: String,
    val appIdTv: String,
    val castAppId: String,
    val youboraId: String,
    val segmentKeyMobile: String,
    val segmentKeyTv: String,
    val adyenKey: String,
    val facebookId: String,
    val googleSsoId: String,
    val adjust: AdjustTokens,
    val liveChannelApiUrl: String,
    val liveChannelJsonUser: String,
    val liveChannelJsonPassword: String
) {
    /** The API's host, which tells the environments apart. */
    val domain: String get() = baseApiUrl.substringAfter("://").substringBefore('/')
}
