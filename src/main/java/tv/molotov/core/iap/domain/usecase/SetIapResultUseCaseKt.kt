/*
 * Builds a SetIapResultUseCase that passes each result straight to
 * IapResultRepository.setIapResult, with no checks or mapping, so the repository alone decides
 * what is kept.
 */
@file:JvmName("SetIapResultUseCaseKt")

package tv.molotov.core.iap.domain.usecase

import tv.molotov.core.iap.domain.model.IapResultEntity
import tv.molotov.core.iap.domain.repository.IapResultRepository

fun createSetIapResultUseCase(
    repository: IapResultRepository
): SetIapResultUseCase = object : SetIapResultUseCase {

    override fun invoke(iapResultEntity: IapResultEntity) {
        repository.setIapResult(iapResultEntity)
    }
}
