/*
 * Builds SessionRepositoryImpl around an in-memory access-token source, a cleaner that counts its
 * calls and a refresh source that returns a fixed Result, then calls refresh. A successful answer
 * replaces the held token. A failed answer clears the token and runs the cleaner once. With no
 * held token, refresh returns an error and the cleaner is not run.
 */
package tv.molotov.core.session

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.session.data.datasource.AccessTokenDataSource
import tv.molotov.core.session.data.datasource.RefreshTokenDataSource
import tv.molotov.core.session.data.repo.GlobalCleaner
import tv.molotov.core.session.data.repo.SessionRepositoryImpl
import tv.molotov.network.phoenix.token.domain.model.SessionTokenEntity
import unnamed.Result

/** The session's refresh, as the authenticator calls it when a request is refused. */
class SessionRefreshTest {
    private val stored = SessionTokenEntity("old", 1L, "refresh")
    /**
     * Counts GlobalCleaner.clean calls made by any repository built in the same test.
     */
    private var cleaned = 0
    private val tokens = object : AccessTokenDataSource {
        var held: SessionTokenEntity? = null
        override val token: SessionTokenEntity? get() = held
        override fun setToken(accessToken: SessionTokenEntity) { held = accessToken }
        override fun clearToken() { held = null }
    }
    private val cleaner = object : GlobalCleaner {
        override suspend fun clean() { cleaned++ }
    }

    /**
     * Each call builds a new repository over the same tokens and cleaner, so the token left by one
     * refresh is the one the next refresh starts from.
     */
    private fun repository(answer: Result<DefaultErrorEntity, SessionTokenEntity>) =
        SessionRepositoryImpl(object : RefreshTokenDataSource {
            override suspend fun refreshAccessToken(accessToken: SessionTokenEntity) = answer
        }, tokens, cleaner)

    @Test
    fun aRefreshedTokenIsStoredAndARefusedOneEndsTheSession() = runBlocking {
        tokens.held = stored
        val fresh = SessionTokenEntity("new", 2L, "refresh")
        repository(Result.Success(fresh)).refresh()
        assertEquals(fresh, tokens.token)

        // The held token is now the fresh one, so this refresh has a token to work with, and its
        // failure is what clears it.
        repository(Result.Error(DefaultErrorEntity.Unknown("Unknown refresh token"))).refresh()
        assertNull(tokens.token)
        assertEquals(1, cleaned)
    }

    @Test
    fun withoutATokenNothingIsAskedAndNothingCleaned() = runBlocking {
        // tokens.held is still null in this test, so refresh returns an error even though the data
        // source would answer with success.
        val result = repository(Result.Success(stored)).refresh()
        assertTrue(result is Result.Error)
        assertEquals(0, cleaned)
    }
}
