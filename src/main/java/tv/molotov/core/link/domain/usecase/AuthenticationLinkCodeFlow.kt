package tv.molotov.core.link.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.LinkCode

/**
 * This use case is itself a Flow, so callers collect it directly rather than invoking it.
 */
interface AuthenticationLinkCodeFlow : Flow<LinkCode> {
    override suspend fun collect(collector: FlowCollector<LinkCode>)
}
