package unnamed

import android.widget.TextView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.util.DebugTextViewHelper

/** The player's debug layer: while attached to a player, its text view shows the player's state. */
class DebugLayerHelper(val textView: TextView) {

    private var helper: DebugTextViewHelper? = null

    fun attach(player: ExoPlayer) {
        detach()
        helper = DebugTextViewHelper(player, textView).also { it.start() }
    }

    fun detach() {
        helper?.stop()
        helper = null
    }
}
