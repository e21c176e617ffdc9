/*
 * Models the serialized reference-data payload: program categories, legal data, the current
 * timestamp, onboarding entries, channels, TV bundles and kinds, each of them nullable.
 */
package tv.molotov.core.reference.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.items.ChannelNetworkModel
import tv.molotov.core.shared.api.model.items.ProgramCategoryNetworkModel

/**
 * The onboarding and tvbundles JSON keys map to the camel-case properties through SerialName.
 */
@Serializable
data class ReferencesNetworkModel(
    val categories: List<ProgramCategoryNetworkModel>?,
    val legal: LegalNetworkModel?,
    val now: TimestampNetworkModel?,
    @SerialName("onboarding")
    val onBoarding: List<OnBoardingNetworkModel>?,
    val channels: List<ChannelNetworkModel>?,
    @SerialName("tvbundles")
    val tvBundles: List<TvBundleNetworkModel>?,
    val kinds: List<KindNetworkModel>?
)
