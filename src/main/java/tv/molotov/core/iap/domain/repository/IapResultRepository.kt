package tv.molotov.core.iap.domain.repository

import tv.molotov.core.iap.domain.model.IapResultEntity
import unnamed.ig3

/**
 * Results go in through setIapResult and are read back through iapResultFlow.
 */
interface IapResultRepository {

    val iapResultFlow: ig3<IapResultEntity>

    fun setIapResult(iapResultEntity: IapResultEntity)
}
