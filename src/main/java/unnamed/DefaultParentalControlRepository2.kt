/*
 * Holds the current parental-control settings in a state flow that starts from fixed defaults and
 * is replaced only by the server's reply to a successful remote change. PIN edits, password checks
 * and settings updates each call the remote source, then either return the error or emit the
 * returned settings, converted to the local model, before returning Unit. The forgotten-password
 * request needs a locally stored user for its email. The should-modify-PIN flag is read and
 * written straight through the local source.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.coroutines.flow.MutableStateFlow
import tv.molotov.android.parentalcontrol.core.data.datasource.ParentalControlLocalDataSource
import tv.molotov.android.parentalcontrol.core.data.datasource.ParentalControlRemoteDataSource
import tv.molotov.android.parentalcontrol.core.domain.repository.ParentalControlRepository
import tv.molotov.core.config.domain.repo.ConfigRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.error.ErrorMapper
import tv.molotov.core.shared.domain.model.ProtectionLevelEntity
import tv.molotov.core.shared.domain.model.SecurityTypeEntity
import tv.molotov.core.user.domain.repo.UserRepository

@StabilityInferred(parameters = 0)
internal class DefaultParentalControlRepository(
    private val remoteDataSource: ParentalControlRemoteDataSource,
    private val localDataSource: ParentalControlLocalDataSource,
    private val userRepository: UserRepository,
    private val configRepository: ConfigRepository
) : ParentalControlRepository {

    /**
     * Reads the backing state at call time, so collectors see every value emitted by the methods
     * below.
     */
    override val parentalControlFlow
        get() = parentalControlState

    /**
     * Value seen until the first successful remote call; nothing here loads saved settings from
     * the local source.
     */
    private val parentalControlState =
        MutableStateFlow(
            ParentalControl(
                protectionLevel = ProtectionLevelEntity.CSA_ALL,
                securityType = SecurityTypeEntity.HIDE,
                blurAdultCovers = false,
                hideAdultContent = false,
                hasPinCode = false
            )
        )

    override suspend fun callForgottenPassword(): Result<DefaultErrorEntity, Unit> {
        // Without a local user, the call fails with an Unknown error before any network request.
        val user =
            userRepository.getLocalUser()
                ?: return Result.Error(DefaultErrorEntity.Unknown("no local user found"))
        return when (val result = remoteDataSource.callForgottenPassword(user.email)) {
            is Result.Success -> {
                Result.Success(result.value)
            }

            is Result.Error -> {
                // Remote errors are converted through ErrorMapper; a success value is passed on
                // unchanged.
                Result.Error(ErrorMapper.fromEntity(result.value))
            }
        }
    }

    override suspend fun editPinCode(pinCode: String): Result<DefaultErrorEntity, Unit> {
        // Errors are mapped first, and only a success changes the state in the second step.
        val remoteResponse = when (val result = remoteDataSource.editPinCode(pinCode)) {
            is Result.Success -> {
                Result.Success(result.value)
            }

            is Result.Error -> {
                Result.Error(ErrorMapper.fromEntity(result.value))
            }
        }
        when (remoteResponse) {
            is Result.Success -> {
                // The state takes the settings the server returned for the PIN change.
                parentalControlState.emit(remoteResponse.value.toLocalEntity())
                return Result.Success(Unit)
            }
            is Result.Error -> {
                return Result.Error(remoteResponse.value)
            }
        }
    }

    override suspend fun setShouldModifyPin(shouldModifyPin: Boolean) {
        localDataSource.shouldModifyPin = shouldModifyPin
    }

    override suspend fun shouldCheckOrPassword(password: String): Result<DefaultErrorEntity, Unit> {
        // If the config fails to load, its error is returned as is and no password request is
        // made.
        when (val config = configRepository.getConfig()) {
            is Result.Error -> {
                return Result.Error(config.value)
            }
            is Result.Success -> {
                // The target URL comes from the config, with a missing value replaced by orEmpty.
                val remoteResponse = remoteDataSource.shouldCheckOrPassword(
                    url = config.value.newParentalControlUrl.orEmpty(),
                    password = password
                )
                when (remoteResponse) {
                    is Result.Success -> {
                        parentalControlState.emit(remoteResponse.value.toLocalEntity())
                        return Result.Success(Unit)
                    }
                    is Result.Error -> {
                        // Unlike the PIN methods, this error is returned without going through
                        // ErrorMapper.
                        return Result.Error(remoteResponse.value)
                    }
                }
            }
        }
    }

    /**
     * Plain synchronous read of the flag stored by setShouldModifyPin.
     */
    override fun shouldModifyPin(): Boolean {
        return localDataSource.shouldModifyPin
    }

    override suspend fun updateParentalControl(newParentalControl: ParentalControlUpdate): Result<DefaultErrorEntity, Unit> {
        val remoteResponse =
            remoteDataSource.updateParentalControl(newParentalControl.toRemoteEntity())
        when (remoteResponse) {
            is Result.Error -> {
                // The remote error is returned unmapped, and the state is left untouched.
                return Result.Error(remoteResponse.value)
            }
            is Result.Success -> {
                val parentalControl = remoteResponse.value
                // The state holds the server's returned settings, not the requested update.
                parentalControlState.emit(parentalControl.toLocalEntity())
                return Result.Success(Unit)
            }
        }
    }
}
