/*
 * Declares one no-argument callback, onDeviceSelected, that implementers supply for callers to
 * invoke.
 */
package tv.molotov.android.uiTv.devices

interface DeviceCallback {
    fun onDeviceSelected()
}
