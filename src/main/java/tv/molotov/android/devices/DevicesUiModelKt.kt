/*
 * Turns a list of devices into the devices screen model. It sets selection state from a set of
 * device ids, and picks each icon by device type. Each row's checkbox callback passes its own
 * device to the shared handler.
 */
package tv.molotov.android.devices

import tv.molotov.core.device.domain.model.DeviceEntity
import unnamed.DeviceFilter
import unnamed.DeviceTypeIcons
import unnamed.DeviceUiModel
import unnamed.DevicesUiModel
import unnamed.formatDuration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * total is the size of the whole list. quota is null when no filter is given. A device counts as
 * selected when its id is in selectedDevices.
 */
fun List<DeviceEntity>.toUiModel(
    isLoading: Boolean,
    filter: DeviceFilter?,
    selectedDevices: Set<String>,
    onDeviceSelected: (DeviceEntity, Boolean) -> Unit,
    onDeleteItems: () -> Unit
) = DevicesUiModel(
    total = size,
    quota = filter?.count,
    isLoading = isLoading,
    deviceList = this.map { device ->
        DeviceUiModel(
            name = device.name,
            imageResId = when (device.type) {
                DeviceEntity.DeviceType.Phone -> DeviceTypeIcons.phone
                // Tablets use the same icon as phones.
                DeviceEntity.DeviceType.Tablet -> DeviceTypeIcons.phone
                DeviceEntity.DeviceType.Desktop -> DeviceTypeIcons.desktop
                DeviceEntity.DeviceType.Tv -> DeviceTypeIcons.tv
            },
            lastUsedInfo = formatDuration(device.duration.toDuration(DurationUnit.SECONDS)),
            isSelected = selectedDevices.contains(device.id),
            onDeviceSelected = { isChecked ->
                onDeviceSelected(device, isChecked)
            }
        )
    },
    onDeleteItems = onDeleteItems
)
