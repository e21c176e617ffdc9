/*
 * Decodes content counts and total duration for the channel from snake_case JSON keys.
 */
package tv.molotov.core.mychannel.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys fall back to zero counts and a duration of "0h00".
 */
@Serializable
data class MyChannelInformationNetworkModel(
    @SerialName("contents_count")
    val contentsCount: Int = 0,
    @SerialName("contents_duration")
    val contentsDuration: String = "0h00",
    @SerialName("contents_downloaded_count")
    val downloadedContentCount: Int = 0,
)
