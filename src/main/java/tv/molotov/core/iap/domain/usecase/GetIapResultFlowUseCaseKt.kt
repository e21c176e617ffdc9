/*
 * Exposes the repository's iapResultFlow as an IapResultFlow by delegation; the property is read
 * once, so value and collect go to that StateFlow.
 */
@file:JvmName("GetIapResultFlowUseCaseKt")

package tv.molotov.core.iap.domain.usecase

import tv.molotov.core.iap.domain.model.IapResultEntity
import tv.molotov.core.iap.domain.repository.IapResultRepository
import kotlinx.coroutines.flow.StateFlow

fun getIapResultFlowFactory(
    repository: IapResultRepository
): IapResultFlow = object : IapResultFlow, StateFlow<IapResultEntity> by repository.iapResultFlow {}
