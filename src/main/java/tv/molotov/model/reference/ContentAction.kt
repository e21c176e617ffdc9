package tv.molotov.model.reference

import android.view.KeyEvent

/**
 * The player actions that a remote's media keys stand for, under the ids the player overlays
 * handle (3 play/pause, 4 rewind, 5 fast forward, 6 previous, 7 next, 10 audio track, 11 subtitles).
 */
object ContentAction {
    const val NONE = 0
    const val PLAY_PAUSE = 3
    const val REWIND = 4
    const val FAST_FORWARD = 5
    const val SKIP_PREVIOUS = 6
    const val SKIP_NEXT = 7
    const val AUDIO_TRACK = 10
    const val SUBTITLE_TRACK = 11

    /** The action of a key, or [NONE] for a key that stands for none. */
    @JvmStatic
    fun fromKeyCode(keyCode: Int): Int = when (keyCode) {
        KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE -> PLAY_PAUSE
        KeyEvent.KEYCODE_MEDIA_REWIND -> REWIND
        KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> FAST_FORWARD
        KeyEvent.KEYCODE_MEDIA_PREVIOUS -> SKIP_PREVIOUS
        KeyEvent.KEYCODE_MEDIA_NEXT -> SKIP_NEXT
        KeyEvent.KEYCODE_MEDIA_AUDIO_TRACK -> AUDIO_TRACK
        KeyEvent.KEYCODE_CAPTIONS -> SUBTITLE_TRACK
        else -> NONE
    }
}
