/*
 * Forwards the checkbox's new checked value unchanged to uim.onDeviceSelected.
 */
package unnamed

internal class CheckedChangeListener(private val uim: DeviceUiModel) {
    fun onCheckedChange(checked: Boolean) {
        uim.onDeviceSelected(checked)
    }
}
