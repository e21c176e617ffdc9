package tv.molotov.core.link.domain.usecase

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.link.domain.repository.AuthenticationLinkRepository
import unnamed.LinkCode

/**
 * The by expression is read once here, so collection always delegates to that flow instance.
 */
fun getAuthenticationLinkCodeFlowFactory(repository: AuthenticationLinkRepository): AuthenticationLinkCodeFlow =
    object : AuthenticationLinkCodeFlow, Flow<LinkCode> by repository.authenticationLinkCodeFlow {}
