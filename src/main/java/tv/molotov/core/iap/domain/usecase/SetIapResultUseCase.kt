/*
 * Contract for storing an IapResultEntity, callable like a function.
 */
package tv.molotov.core.iap.domain.usecase

import tv.molotov.core.iap.domain.model.IapResultEntity

interface SetIapResultUseCase {

    operator fun invoke(iapResultEntity: IapResultEntity)
}
