/*
 * Exposes the repository's link code flow under its own use case type, so callers depend on the
 * type and not on the repository.
 */
package tv.molotov.core.link.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.molotov.core.link.domain.repository.AuthenticationLinkRepository
import unnamed.LinkCode

interface AuthenticationLinkCodeFlow : Flow<LinkCode> {
    override suspend fun collect(collector: FlowCollector<LinkCode>)
}

/**
 * Delegation with `by` sends every Flow call, collect included, to the property value read once
 * when this object is built.
 */
fun getAuthenticationLinkCodeFlowFactory(repository: AuthenticationLinkRepository): AuthenticationLinkCodeFlow =
    object : AuthenticationLinkCodeFlow, Flow<LinkCode> by repository.authenticationLinkCodeFlow {}
