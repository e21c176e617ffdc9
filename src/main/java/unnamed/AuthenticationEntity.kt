package unnamed

import tv.molotov.network.phoenix.token.domain.model.SessionTokenEntity

/**
 * A signed-in session as a login, a registration or a continued login gives it: the account (the
 * user with its rights and A/B testing) and the session's tokens, when the answer carries them.
 */
data class AuthenticationEntity(
    val account: UserWrapper,
    val sessionToken: SessionTokenEntity?,
)
