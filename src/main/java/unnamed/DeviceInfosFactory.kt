package unnamed

import android.content.Context
import tv.molotov.androidcore.device.getDeviceIdentity

/** Reads the device's capabilities, secure id and type, for the application's infos. */
object DeviceInfosFactory {
    fun create(context: Context): DeviceInformations = getDeviceIdentity(context)
}
