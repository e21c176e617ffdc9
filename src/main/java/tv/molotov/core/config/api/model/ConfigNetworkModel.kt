/*
 * Describes the configuration payload decoded with kotlinx.serialization: Algolia settings, base
 * paths, onboarding data, a cast app id and many named links, covering search, home,
 * parental-control, DRM-proxy, push and store entries. Each @SerialName maps a snake_case JSON key
 * onto a camelCase property, so renaming an unannotated property also changes the key it reads.
 */
package tv.molotov.core.config.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.items.AlgoliaNetworkModel
import unnamed.InterstitialSerializer

/**
 * Every property without a default must be in the input or decoding fails; easterEgg, interstitial
 * and lastAppVersionCode may be absent and then become null, null and 0. interstitial is read
 * through InterstitialSerializer instead of the plain String serializer, and lastAppVersionCode
 * reads the key last_app_build.
 */
@Serializable
data class ConfigNetworkModel(
    val algolia: AlgoliaNetworkModel,
    @SerialName("base_paths")
    val basePaths: BasePathsNetworkModel,
    val bookmark: LinkNetworkModel,
    @SerialName("cast_app_id")
    val castAppId: String,
    @SerialName("easter_egg")
    val easterEgg: String? = null,
    @Serializable(with = InterstitialSerializer::class)
    val interstitial: String? = null,
    @SerialName("notification_center")
    val notificationCenter: LinkNetworkModel,
    val onboarding: OnboardingNetworkModel,
    @SerialName("parental_control")
    val parentalControl: LinkNetworkModel,
    @SerialName("parental_control_v3")
    val parentalControlV3: LinkNetworkModel,
    @SerialName("proxy_drm")
    val proxyDrm: LinkNetworkModel,
    @SerialName("public_landing")
    val publicLanding: LinkNetworkModel,
    val push: LinkNetworkModel,
    val qa: LinkNetworkModel,
    val remote: LinkNetworkModel,
    @SerialName("remote_subbed")
    val remoteSubbed: LinkNetworkModel,
    val search: LinkNetworkModel,
    @SerialName("search_legacy")
    val searchLegacy: LinkNetworkModel,
    @SerialName("search_person")
    val searchPerson: LinkNetworkModel,
    @SerialName("search_public")
    val searchPublic: LinkNetworkModel,
    @SerialName("search_top")
    val searchTop: LinkNetworkModel,
    @SerialName("search_universal")
    val searchUniversal: LinkNetworkModel,
    val store: LinkNetworkModel,
    @SerialName("v3_home")
    val v3Home: LinkNetworkModel,
    @SerialName("v3_search_home")
    val v3SearchHome: LinkNetworkModel,
    @SerialName("last_app_build")
    val lastAppVersionCode: Int = 0,
)
