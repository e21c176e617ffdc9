/*
 * Holds one device entry's title, last-connection text, drawable icon, selection flag and a
 * Boolean-taking selection callback.
 */
package unnamed

import androidx.annotation.DrawableRes

internal data class DeviceUiModel(
    val title: String,
    val lastConnectedAt: String,
    @DrawableRes
    val iconRes: Int,
    val isSelected: Boolean,
    val onDeviceSelected: (Boolean) -> Unit,
)
