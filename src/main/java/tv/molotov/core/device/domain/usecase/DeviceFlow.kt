package tv.molotov.core.device.domain.usecase

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.device.domain.model.DeviceEntity

/**
 * UseCase exposing the repository's device flow
 */
interface DeviceFlow : Flow<List<DeviceEntity>>
