/*
 * Builds a DeviceFlow by delegating every Flow call to the repository's device flow.
 */
package tv.molotov.core.device.domain.usecase

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.device.domain.model.DeviceEntity
import tv.molotov.core.device.domain.repository.DeviceRepository

/**
 * getDeviceFlow runs once, at construction; every collect uses that same Flow instance.
 */
fun DeviceFlow(repository: DeviceRepository): DeviceFlow = object : DeviceFlow,
    Flow<List<DeviceEntity>> by repository.getDeviceFlow() {}
