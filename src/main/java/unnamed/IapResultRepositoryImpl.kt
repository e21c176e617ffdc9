package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import tv.molotov.core.iap.domain.model.IapResultEntity
import tv.molotov.core.iap.domain.repository.IapResultRepository

/**
 * Keeps the last purchase result in memory. Until a purchase ends, the flow holds a Failure with
 * an empty message, which the readers (they act on Success only) pass over.
 */
class IapResultRepositoryImpl : IapResultRepository {

    private val mutableIapResultFlow = MutableStateFlow<IapResultEntity>(IapResultEntity.Failure(""))

    override val iapResultFlow: StateFlow<IapResultEntity> = mutableIapResultFlow.asStateFlow()

    override fun setIapResult(iapResultEntity: IapResultEntity) {
        mutableIapResultFlow.value = iapResultEntity
    }
}
