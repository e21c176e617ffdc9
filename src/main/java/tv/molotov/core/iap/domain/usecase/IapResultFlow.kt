package tv.molotov.core.iap.domain.usecase

import tv.molotov.core.iap.domain.model.IapResultEntity
import unnamed.ig3

/**
 * A distinct type lets callers depend on IapResultFlow rather than on ig3<IapResultEntity>.
 */
interface IapResultFlow : ig3<IapResultEntity>
