/*
 * Lists the operations a cast receiver hands to its host: playback control, confirm or dismiss,
 * PIN submission and track switching.
 */
package tv.molotov.component.cast.receiver

import tv.molotov.component.cast.message.CommandMessage

internal interface CastReceiverCallback {
    fun play()

    fun pause()

    fun seekTo(position: Long)

    fun stop()

    fun confirm()

    fun dismiss()

    fun submitPinCode(pinCode: String)

    fun switchTracks(command: CommandMessage.SwitchTracksCommand)
}
