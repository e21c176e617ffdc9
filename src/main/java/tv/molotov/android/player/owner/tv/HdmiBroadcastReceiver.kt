package tv.molotov.android.player.owner.tv

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager

/**
 * Hands each HDMI audio plug broadcast on to the watchers' shared event flow (the plug state it
 * carries, 1 plugged or 0 unplugged); [BroadcastHdmiWatcher] turns each event into a plug state.
 */
class HdmiBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        BroadcastHdmiWatcher.eventFlow().tryEmit(intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0).toLong())
    }
}
