/*
 * Implements the parental-control repository by sending password-reset, PIN-edit, PIN-check and
 * settings-update requests to a remote data source, and by keeping the latest settings in a shared
 * state flow. Each successful call whose response carries settings maps them and emits them to
 * parentalControlFlow, so observers see the new state. Failures return Result.Error and leave the
 * flow unchanged. The "should modify PIN" flag lives only in the local data source. The PIN check
 * fetches the config first, because its id is sent with the PIN.
 */
package tv.molotov.android.parentalcontrol.core.data.repository

import kotlinx.coroutines.flow.MutableStateFlow
import tv.molotov.android.parentalcontrol.core.data.datasource.ParentalControlLocalDataSource
import tv.molotov.android.parentalcontrol.core.data.datasource.ParentalControlRemoteDataSource
import tv.molotov.android.parentalcontrol.core.domain.repository.ParentalControlRepository
import tv.molotov.core.config.domain.repo.ConfigRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.ProtectionLevelEntity
import tv.molotov.core.shared.domain.model.SecurityTypeEntity
import tv.molotov.core.user.domain.repo.UserRepository
import tv.molotov.core.request.error.ErrorMapper
import unnamed.ParentalControlParams
import unnamed.ParentalControlParamsMapper
import unnamed.ParentalControlSettings
import unnamed.ParentalControlSettingsMapper
import unnamed.Result

class DefaultParentalControlRepository(
    private val parentalControlRemoteDataSource: ParentalControlRemoteDataSource,
    private val parentalControlLocalDataSource: ParentalControlLocalDataSource,
    private val userRepository: UserRepository,
    private val configRepository: ConfigRepository
) : ParentalControlRepository {

    /**
     * Starts at CSA_ALL protection with the HIDE security type and three false flags until a
     * remote response is emitted. As a StateFlow, it keeps only the latest value and skips
     * emissions equal to the current one.
     */
    override val parentalControlFlow = MutableStateFlow(
        ParentalControlSettings(
            ProtectionLevelEntity.CSA_ALL,
            SecurityTypeEntity.HIDE,
            false,
            false,
            false,
        )
    )

    override suspend fun callForgottenPassword(): Result<DefaultErrorEntity, Unit> {
        // Without a cached local user, the remote call is skipped and an Unknown error is
        // returned, because the user id is required.
        val user = userRepository.getLocalUser()
            ?: return Result.Error(DefaultErrorEntity.Unknown("no local user found"))

        // Remote errors are passed through ErrorMapper here and in editPinCode, while
        // shouldCheckOrPassword and updateParentalControl return the error unmapped.
        return when (val result = parentalControlRemoteDataSource.callForgottenPassword(user.id)) {
            is Result.Success -> Result.Success(result.value)
            is Result.Error -> Result.Error(ErrorMapper.map(result.error))
        }
    }

    override suspend fun editPinCode(pin: String): Result<DefaultErrorEntity, Unit> {
        return when (val result = parentalControlRemoteDataSource.editPinCode(pin)) {
            is Result.Success -> {
                val parentalControl = ParentalControlSettingsMapper.map(result.value)
                parentalControlFlow.emit(parentalControl)
                Result.Success(Unit)
            }
            is Result.Error -> Result.Error(ErrorMapper.map(result.error))
        }
    }

    /**
     * Only writes the local flag, which shouldModifyPin reads back; nothing is sent to the remote.
     */
    override suspend fun setShouldModifyPin(shouldModifyPin: Boolean) {
        parentalControlLocalDataSource.shouldModifyPin = shouldModifyPin
    }

    override suspend fun shouldCheckOrPassword(pin: String): Result<DefaultErrorEntity, Unit> {
        // A config failure returns early, so the PIN is never sent to the remote.
        val config = when (val configResult = configRepository.getConfig()) {
            is Result.Success -> configResult.value
            is Result.Error -> return Result.Error(configResult.error)
        }

        return when (val result = parentalControlRemoteDataSource.shouldCheckOrPassword(config.id, pin)) {
            is Result.Success -> {
                val parentalControl = ParentalControlSettingsMapper.map(result.value)
                parentalControlFlow.emit(parentalControl)
                Result.Success(Unit)
            }
            is Result.Error -> Result.Error(result.error)
        }
    }

    override fun shouldModifyPin(): Boolean {
        return parentalControlLocalDataSource.shouldModifyPin
    }

    override suspend fun updateParentalControl(params: ParentalControlParams): Result<DefaultErrorEntity, Unit> {
        // Params are mapped to the remote form before sending, and the returned settings replace
        // the flow value on success.
        return when (val result = parentalControlRemoteDataSource.updateParentalControl(ParentalControlParamsMapper.map(params))) {
            is Result.Success -> {
                val parentalControl = ParentalControlSettingsMapper.map(result.value)
                parentalControlFlow.emit(parentalControl)
                Result.Success(Unit)
            }
            is Result.Error -> Result.Error(result.error)
        }
    }
}
