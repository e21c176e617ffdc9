package unnamed

import tv.molotov.network.phoenix.token.domain.model.SessionTokenEntity

/**
 * Maps a refreshed token into the one the session stores; the data and domain layers share
 * [SessionTokenEntity], so it is handed on as it is.
 */
object TokenMapper {
    fun map(token: SessionTokenEntity): SessionTokenEntity = token
}
