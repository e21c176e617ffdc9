package tv.molotov.core.device.api

import tv.molotov.core.device.api.model.response.DeviceNetworkModel
import tv.molotov.core.device.domain.model.DeviceEntity

public fun List<DeviceNetworkModel>.toDeviceEntities() = mapDevices()

// Unknown or missing device types fall back to Phone.
private fun DeviceNetworkModel.DeviceType?.toDomainDeviceType(): DeviceEntity.DeviceType = when (this) {
    DeviceNetworkModel.DeviceType.TABLET -> DeviceEntity.DeviceType.Tablet
    DeviceNetworkModel.DeviceType.TV -> DeviceEntity.DeviceType.Tv
    DeviceNetworkModel.DeviceType.DESKTOP -> DeviceEntity.DeviceType.Desktop
    else -> DeviceEntity.DeviceType.Phone
}

private fun List<DeviceNetworkModel>.mapDevices() = map { it.toDeviceEntity() }

/**
 * For example, a model with null serial and null localSecondsFromUtc yields serial "" and
 * localSecondsFromUTC 0, while hash, brand, model and both timestamps pass through as given.
 */
private fun DeviceNetworkModel.toDeviceEntity(): DeviceEntity = DeviceEntity(
    type = type.toDomainDeviceType(),
    hash = hash,
    manufacturer = (manufacturer ?: ""),
    brand = brand,
    model = model,
    serial = (serial ?: ""),
    createdAt = createdAt,
    lastConnectedAt = lastConnectedAt,
    pushToken = (pushToken ?: ""),
    displayName = (displayName ?: ""),
    localSecondsFromUTC = localSecondsFromUtc ?: 0,
)
