/*
 * Stores one session token as a JSON string under the SharedPreferences key "user_auth". Writes
 * use commit, and every read of token decodes it again.
 */
package tv.molotov.core.session.api.datasource

import android.content.SharedPreferences
import kotlinx.serialization.SerializationException
import kotlinx.serialization.serializer
import tv.molotov.core.session.data.datasource.AccessTokenDataSource
import tv.molotov.network.phoenix.token.domain.model.SessionTokenEntity
import tv.molotov.common.getJsonSerializer

class SharedPrefAccessTokenDataSource(
    private val sharedPreferences: SharedPreferences,
) : AccessTokenDataSource {

    override val token: SessionTokenEntity?
        get() {
            // There is no cache, so each access does a preferences lookup and a JSON parse.
            val token = sharedPreferences.getString("user_auth", "")!!
            return try {
                getJsonSerializer().decodeFromString(serializer<SessionTokenEntity>(), token)
            } catch (error: SerializationException) {
                null
            }
        }

    override fun setToken(accessToken: SessionTokenEntity) {
        with(sharedPreferences.edit()) {
            putString("user_auth", getJsonSerializer().encodeToString(serializer<SessionTokenEntity>(), accessToken))
            // commit writes synchronously, so the new value is stored before setToken returns.
            commit()
        }
    }

    override fun clearToken() {
        with(sharedPreferences.edit()) {
            // Writing null under the key removes the stored value.
            putString("user_auth", null)
            commit()
        }
    }

    companion object
}
