package tv.molotov.android.ui.mobile.device

/**
 * Signals only that a device was chosen and carries no device data.
 */
interface DeviceCallback {
    fun onDeviceSelected()
}
