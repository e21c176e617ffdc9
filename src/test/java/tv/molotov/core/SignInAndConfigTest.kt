package tv.molotov.core

import android.app.Application
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.molotov.core.authentication.domain.usecase.LoginWithEmailUseCase
import tv.molotov.core.config.domain.GetConfigUseCase
import tv.molotov.core.config.domain.repo.ConfigRepository
import tv.molotov.core.user.domain.usecase.UserFlow
import tv.molotov.network.phoenix.token.domain.model.SessionTokenEntity
import tv.molotov.standin.ApiStandIn
import unnamed.Result

/**
 * Sign-in and the config, through the Koin modules that MolotovApplication loads (the real
 * repositories, network data sources and Room databases), against the API stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInAndConfigTest {
    private val standIn = ApiStandIn.start()

    @After
    fun stop() {
        // Stopped after each test: the modules' singletons live in the module objects that other tests load too.
        stopKoin()
        standIn.close()
    }

    private val session = TestSession()

    private fun koin(): Koin = startStandInKoin(standIn, session)

    @Test
    fun theStandInAccountSignsInAndIsStoredWhileAWrongPasswordGivesTheError() {
        val koin = koin()
        val login = koin.get<LoginWithEmailUseCase>()
        runBlocking {
            val refused = login(ApiStandIn.EMAIL, "wrong-password")
            assertTrue(refused.toString(), refused is Result.Failure)

            val signedIn = login(ApiStandIn.EMAIL, ApiStandIn.PASSWORD)
            val user = (signedIn as Result.Success).value
            assertEquals(ApiStandIn.EMAIL, user.email)
            assertNotEquals("none", session.token.accessToken)
            // Read back from the user database.
            assertEquals(user, koin.get<UserFlow>().first())
        }
    }

    @Test
    fun theConfigIsFetchedOnceStoredAndReadBack() {
        val koin = koin()
        runBlocking {
            val config = (koin.get<GetConfigUseCase>()() as Result.Success).value
            assertEquals(standIn.baseUrl() + "v3/me/home/sections", config.homeUrl)
            assertEquals("5A17E1D0", config.castAppId)
            // Read back from the config database; asked again, the stored config is served without a request.
            assertEquals(config, koin.get<ConfigRepository>().configFlow.first())
            assertEquals(config, (koin.get<GetConfigUseCase>()() as Result.Success).value)
            assertEquals(1, standIn.requests().count { it.contains("v2/config") })
        }
    }
}
