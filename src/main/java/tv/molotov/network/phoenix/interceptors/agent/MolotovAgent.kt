/*
 * Holds a snapshot of app, operating system and device properties as a kotlinx.serialization data
 * class, so it can be turned to and from JSON whose snake_case keys come from the @SerialName
 * annotations.
 */
package tv.molotov.network.phoenix.interceptors.agent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Several keys differ from the property names, for example appVersionCode is written as
 * "app_build" and deviceRating as "rating". No property has a default, so decoding needs every key
 * present, with nullable ones allowed to be null.
 */
@Serializable
data class MolotovAgent(
    @SerialName("app_name")
    val appName: String?,

    @SerialName("app_version_name")
    val appVersionName: String?,

    @SerialName("app_id")
    val appId: String?,

    @SerialName("api_version")
    val apiVersion: Int,

    @SerialName("advertising_id")
    val advertisingId: String?,

    @SerialName("app_build")
    val appVersionCode: Int,

    val os: String?,

    @SerialName("os_version")
    val osVersion: String?,

    @SerialName("os_sdk_version")
    val osSdkVersion: Int,

    @SerialName("rating")
    val deviceRating: String?,

    @SerialName("type")
    val deviceType: String?,

    @SerialName("features_supported")
    val featuresSupported: List<String>,

    @SerialName("screen_reader_enabled")
    val accessibilityEnabled: Boolean,

    val model: String?,

    val device: String?,

    val brand: String?,

    val manufacturer: String?,

    val display: String?,

    @SerialName("serial")
    val serialHardware: String?,

    @SerialName("serial_software")
    val serialSoftware: String?,

    val store: String,

    val rooted: Boolean
)
