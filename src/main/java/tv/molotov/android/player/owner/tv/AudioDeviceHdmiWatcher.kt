package tv.molotov.android.player.owner.tv

import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import androidx.annotation.RequiresApi
import kotlinx.coroutines.CoroutineScope
import unnamed.Logger
/**
 * An HdmiWatcher specific to Android 6+,
 * using features provided by [AudioDeviceCallback].
 *
 * It will use [AudioDeviceCallback.onAudioDevicesAdded] to detect when a new HDMI device is added
 * (a device of type [AudioDeviceInfo.TYPE_HDMI])
 * This will notify the [PlayerHdmiCallback.onHdmiPlugged] method.
 * It will also use [AudioDeviceCallback.onAudioDevicesRemoved] to detect when an HDMI device is removed,
 * and notify [PlayerHdmiCallback.onHdmiUnplugged] then.
 */
class AudioDeviceHdmiWatcher(private val callback: PlayerHdmiCallback) : PlayerHdmiWatcher {
    private val audioDeviceCallback: AudioDeviceCallback = object : AudioDeviceCallback() {
        // Starts IDLE, so the first HDMI add or remove always notifies. Later repeats of the same
        // state are suppressed, e.g. two HDMI devices added together notify once.
        private var state: PlayerHdmiWatcher.State = PlayerHdmiWatcher.State.IDLE
        override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) {
            super.onAudioDevicesAdded(addedDevices)
            addedDevices?.forEach {
                if (it.type == AudioDeviceInfo.TYPE_HDMI) {
                    if (state != PlayerHdmiWatcher.State.PLUGGED) {
                        state = PlayerHdmiWatcher.State.PLUGGED
                        callback.onHdmiPlugged()
                    }
                }
            }
        }

        override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) {
            super.onAudioDevicesRemoved(removedDevices)
            removedDevices?.forEach {
                if (it.type == AudioDeviceInfo.TYPE_HDMI) {

                    if (state != PlayerHdmiWatcher.State.UNPLUGGED) {
                        state = PlayerHdmiWatcher.State.UNPLUGGED
                        callback.onHdmiUnplugged()
                    }
                }
            }
        }
    }

    /**
     * Callers must check for API 23 or higher before calling start or stop.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun start(context: Context, coroutineScope: CoroutineScope) {
        // obtain audiomanager service
        try {
            // obtain the audio manager
            val manager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // check if any device is already plugged at this point
            audioDeviceCallback.onAudioDevicesAdded(manager.getDevices(AudioManager.GET_DEVICES_OUTPUTS))
            // Called after the manual scan of current outputs, so an already-plugged HDMI device
            // is reported at start. A null handler runs callbacks on the main looper.
            manager.registerAudioDeviceCallback(audioDeviceCallback, null)
        } catch (ex: Exception) {
            // Failures are logged and swallowed, so start never throws; the watcher then stays
            // silent.
            Logger.i(ex)
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun stop(context: Context) {
        // state is not reset here, so after a restart a plug event matching the last state is not
        // reported.
        try {
            val manager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            manager.unregisterAudioDeviceCallback(audioDeviceCallback)
        } catch (ex: Exception) {
            Logger.i(ex)
        }
    }


}
