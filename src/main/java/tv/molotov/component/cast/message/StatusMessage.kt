/*
 * Status messages for the cast component as kotlinx-serializable data classes. Each subclass
 * passes its fixed status tag to the sealed parent's constructor and carries its own payload
 * fields, with JSON names set by SerialName where they differ from the property names.
 */
package tv.molotov.component.cast.message

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.assets.api.model.response.OverlayNetworkModel

/**
 * Sealed class that holds all the status message structures
 */
@Serializable
internal sealed class StatusMessage(
    open val status: String
) {

    /**
     * Full playback snapshot tagged "playing": the play flag plus seek position, live position and
     * duration.
     */
    @Serializable
    data class PlayPauseMessage(
        @SerialName("is_playing")
        val isPlaying: Boolean,
        @SerialName("current_seek")
        val currentSeekPosition: Long,
        @SerialName("current_live")
        val currentLivePosition: Long,
        val duration: Long,
    ) : StatusMessage("playing")

    /**
     * Tagged "seek", with the same position and duration fields as the play-pause message but no
     * playing flag.
     */
    @Serializable
    data class SeekMessage(
        val duration: Long,
        @SerialName("current_seek")
        val currentSeekPosition: Long,
        @SerialName("current_live")
        val currentLivePosition: Long
    ) : StatusMessage("seek")

    /**
     * Tagged "asset"; it carries an overlay model from the assets API.
     */
    @Serializable
    data class AssetMessage(
        val overlay: OverlayNetworkModel
    ) : StatusMessage("asset")

    /**
     * A single flag tagged "enable_seek".
     */
    @Serializable
    data class EnableSeekMessage(
        val value: Boolean
    ) : StatusMessage("enable_seek")

    /**
     * A single flag tagged "finished".
     */
    @Serializable
    data class FinishedMessage(
        val value: Boolean
    ) : StatusMessage("finished")
}
