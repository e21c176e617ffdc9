/*
 * Declares a single callback, onDeviceSelected, which takes no arguments and returns nothing.
 */
package tv.molotov.android.ui.tv.devices

interface DeviceCallback {
    fun onDeviceSelected()
}
