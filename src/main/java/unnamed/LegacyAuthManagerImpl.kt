package unnamed

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import tv.molotov.core.legacy.LegacyAuthManager
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.user.data.datasource.UserDataSource
import tv.molotov.network.api.ApiCalls

/**
 * The bridge from the legacy session to the user of the core layer: a refresh reads the signed-in
 * user from the user API; continuing a login confirms the session on the legacy API, then resyncs
 * the TV recommendations for that user and reads it.
 */
class LegacyAuthManagerImpl(
    private val context: Context,
    private val startupTasks: StartupTasks,
) : LegacyAuthManager, KoinComponent {

    override suspend fun refreshUser(): Result<DefaultErrorEntity, UserWrapper> =
        get<UserDataSource>().getUser()

    override suspend fun continueLogin(): Result<DefaultErrorEntity, UserWrapper> {
        val response = withContext(Dispatchers.IO) {
            runCatching { ApiCalls.continueLogin2().execute() }.getOrNull()
        }
        if (response == null || !response.isSuccessful) {
            return Result.Error(DefaultErrorEntity.ErrorWithMessage("The login could not be continued"))
        }
        startupTasks.sync()
        return refreshUser()
    }
}
