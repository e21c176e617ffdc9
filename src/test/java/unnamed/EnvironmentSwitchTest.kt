/*
 * Builds a new DefaultEnvironmentRepository for every read and write, all over the same
 * preferences file. The values seen therefore come from the preferences, not from one instance's
 * memory. The remote source is a stub that answers only for environment names containing staging.
 */
package unnamed

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.molotov.android.environment.data.datasource.RemoteEnvironmentDataSource
import tv.molotov.android.environment.domain.model.EnvKey
import tv.molotov.android.environment.domain.model.Environment
import tv.molotov.core.request.error.DefaultErrorEntity

/**
 * The chosen environment and its key are kept in the preferences, the production ones until a
 * switch; the dynamic environments are those of every host that answers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EnvironmentSwitchTest {
    private val remote = object : RemoteEnvironmentDataSource {
        // Success with one URL when the name contains staging, otherwise a Failure with an Unknown
        // error.
        override suspend fun getDynamicEnvUrls(envName: String): Result<DefaultErrorEntity, List<String>> =
            if ("staging" in envName) Result.Success(listOf("https://feature.example/")) else Result.Failure(DefaultErrorEntity.Unknown())
    }

    private fun repository() = DefaultEnvironmentRepository(
        SharedPreferencesEnvDataSource(
            ApplicationProvider.getApplicationContext<Application>().getSharedPreferences("env", Context.MODE_PRIVATE)
        ),
        remote
    )

    @Test
    fun aSwitchedEnvironmentIsKeptAndAFailingHostHidesNoOther() = runBlocking {
        // Nothing is stored yet, so both the key and the environment fall back to production.
        assertEquals(EnvKey.PROD, repository().envKey)
        assertEquals(Environment.PROD.entity, repository().environment)

        // Both setters run on one instance; the next reads go through new instances.
        repository().run {
            envKey = EnvKey.STAGING
            environment = Environment.STAGING.entity
        }
        assertEquals(EnvKey.STAGING, repository().envKey)
        assertEquals(Environment.STAGING.entity, repository().environment)

        // After the switch to staging, the name passed to the stub contains staging, so the
        // repository returns its one URL as Success.
        assertEquals(Result.Success(listOf("https://feature.example/")), repository().getDynamicEnvUrls())
    }
}
