// Stand-in for the consent SDK, which no registry serves: the settings that initialize() takes.
package io.didomi.sdk

class DidomiInitializeParameters(
    val apiKey: String,
    val localConfigurationPath: String? = null,
    val remoteConfigurationUrl: String? = null,
    val providerId: String? = null,
    val disableDidomiRemoteConfig: Boolean = true,
    val androidTvEnabled: Boolean = false,
    val noticeId: String? = null,
    val tvNoticeId: String? = null,
    val androidTVEnabled: Boolean = androidTvEnabled,
)
