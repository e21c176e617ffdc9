/*
 * Exposes the current IapResultEntity as a StateFlow, plus a setter for new results.
 */
package tv.molotov.core.iap.domain.repository

import tv.molotov.core.iap.domain.model.IapResultEntity
import kotlinx.coroutines.flow.StateFlow

interface IapResultRepository {

    val iapResultFlow: StateFlow<IapResultEntity>

    fun setIapResult(iapResultEntity: IapResultEntity)
}
