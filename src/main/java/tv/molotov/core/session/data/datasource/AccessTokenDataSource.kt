/*
 * Holds the current session token, with calls to replace it or clear it.
 */
package tv.molotov.core.session.data.datasource

import tv.molotov.network.phoenix.token.domain.model.SessionTokenEntity

interface AccessTokenDataSource {

    val token: SessionTokenEntity?

    fun setToken(accessToken: SessionTokenEntity)

    fun clearToken()
}
