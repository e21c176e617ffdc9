package tv.molotov.core.user.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.UserVideoQualityEntity

/**
 * The element type matches getUserVideoQualityFlow, so values pass through without mapping.
 */
fun interface UserVideoQualityFlow : Flow<UserVideoQualityEntity?> {
    override suspend fun collect(collector: FlowCollector<UserVideoQualityEntity?>)
}
