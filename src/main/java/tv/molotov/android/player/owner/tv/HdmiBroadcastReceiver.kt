package tv.molotov.android.player.owner.tv

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Hands each HDMI audio plug broadcast on to the watchers' shared event flow (the time it came);
 * [BroadcastHdmiWatcher] turns each event into a plug state.
 */
class HdmiBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        BroadcastHdmiWatcher.eventFlow().tryEmit(System.currentTimeMillis())
    }
}
