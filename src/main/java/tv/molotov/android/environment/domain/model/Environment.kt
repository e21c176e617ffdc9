package tv.molotov.android.environment.domain.model

import unnamed.AdjustTokens
import unnamed.EnvironmentEntity

/**
 * The fixed environments and their settings. Hosts are this build's placeholders; service keys are
 * left empty, as the services they belong to are not part of this build.
 */
enum class Environment(val entity: EnvironmentEntity) {
    PROD(settings("prod", "https://api.streaming.example/", "https://www.streaming.example/")),
    STAGING(settings("staging", "https://api-staging.streaming.example/", "https://www-staging.streaming.example/")),
    DEV(settings("dev", "https://api-dev.streaming.example/", "https://www-dev.streaming.example/"))
}

private fun settings(envName: String, baseApiUrl: String, webviewBaseUrl: String) = EnvironmentEntity(
    baseApiUrl = baseApiUrl,
    envName = envName,
    didomiApiKey = "",
    defaultTrackingUrl = "",
    webviewBaseUrl = webviewBaseUrl,
    webviewUser = "",
    webviewPassword = "",
    appIdMobile = "",
    appIdTv = "",
    castAppId = "",
    youboraId = "",
    segmentKeyMobile = "",
    segmentKeyTv = "",
    adyenKey = "",
    facebookId = "",
    googleSsoId = "",
    adjust = AdjustTokens(appToken = "", tokenRegistration = "", tokenOfferSubscribed = ""),
    liveChannelApiUrl = "",
    liveChannelJsonUser = "",
    liveChannelJsonPassword = ""
)
