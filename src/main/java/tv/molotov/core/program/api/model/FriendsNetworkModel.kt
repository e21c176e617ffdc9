/*
 * Network model holding a single title formatter, decoded with kotlinx.serialization.
 */
package tv.molotov.core.program.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.FormatterNetworkModel

/**
 * The title_formatter key has no default, so decoding fails when it is absent.
 */
@Serializable
data class FriendsNetworkModel(
    @SerialName("title_formatter") val titleFormatter: FormatterNetworkModel
)
