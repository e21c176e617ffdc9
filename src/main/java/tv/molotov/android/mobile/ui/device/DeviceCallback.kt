/*
 * Declares one no-argument callback, onDeviceSelected, that implementers must provide.
 */
package tv.molotov.android.mobile.ui.device

interface DeviceCallback {
    fun onDeviceSelected()
}
