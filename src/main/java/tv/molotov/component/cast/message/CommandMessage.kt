/*
 * Defines the serializable command payloads sent over cast, each subclass fixing its action string
 * through the sealed parent's constructor.
 */
package tv.molotov.component.cast.message

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class CommandMessage(open val action: String) {
    /**
     * shortLabel is serialized under the key short_label; the other fields keep their property
     * names.
     */
    @Serializable
    data class SwitchTracksCommand(
        val text: String,
        val audio: String,
        val label: String,
        @SerialName(value = "short_label") val shortLabel: String
    ) : CommandMessage(action = "switch-tracks")
    @Serializable
    data class SeekCommand(
        val time: Long
    ) : CommandMessage(action = "seek")
    @Serializable
    data class CodePinCommand(
        val pin: String
    ) : CommandMessage("codepin-validation")
}
