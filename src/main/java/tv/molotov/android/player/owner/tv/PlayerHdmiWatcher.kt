package tv.molotov.android.player.owner.tv

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * Watches the HDMI audio plug state and notifies when a new state is detected.
 */
interface PlayerHdmiWatcher {
    /**
     * IDLE means no plug state is known yet; no callback is ever fired for IDLE.
     */
    enum class State { PLUGGED, UNPLUGGED, IDLE }

    /**
     * Start watching for hdmi audio plug state
     */
    fun start(context: Context, coroutineScope: CoroutineScope)

    /**
     * Stop watching for hdmi audio plug state
     */
    fun stop(context: Context)
}
