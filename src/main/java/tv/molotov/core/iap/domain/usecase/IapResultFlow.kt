package tv.molotov.core.iap.domain.usecase

import tv.molotov.core.iap.domain.model.IapResultEntity
import kotlinx.coroutines.flow.StateFlow

/**
 * A distinct type lets callers depend on IapResultFlow rather than on StateFlow<IapResultEntity>.
 */
interface IapResultFlow : StateFlow<IapResultEntity>
