package tv.molotov.player

import android.content.Context
import android.media.AudioManager
import tv.molotov.player.controller.PlayerController
import unnamed.Logger

/**
 * Holds the audio focus for the player: another app that takes it for a moment lowers the
 * player's volume (or pauses it), the focus coming back restores it; [Listener] hears of each gain
 * and loss.
 */
class AudioFocusManager(
    context: Context,
    private val controller: PlayerController,
    private val listener: Listener
) : AudioManager.OnAudioFocusChangeListener {

    interface Listener {
        fun onAudioFocusGain()
        fun onAudioFocusLoss()
    }

    val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    @Suppress("DEPRECATION")
    fun requestFocusAndLog() {
        val result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        Logger.info("Audio focus request: " + if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) "granted" else "refused")
    }

    @Suppress("DEPRECATION")
    fun abandonFocus() {
        audioManager.abandonAudioFocus(this)
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                controller.unDuckAudio()
                listener.onAudioFocusGain()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> controller.duckAudio()
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                controller.pause()
                listener.onAudioFocusLoss()
            }
        }
    }
}
