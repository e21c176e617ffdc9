/*
 * Sends parental control requests to the API and converts between its wire models and the domain
 * settings types. Each call runs the API request inside safeApiCall or safeApiCallUnwrapped and
 * maps the Success or Error into the interface's Result. Successful responses from the password
 * check, PIN edit and settings update overwrite cachedState with the ids in the response's
 * actions. editPinCode and updateParentalControl need those ids, so on a new instance
 * shouldCheckOrPassword has to succeed before either of them can reach the network. Protection
 * levels travel as numeric codes and security types as strings, and private extensions map them in
 * both directions.
 */
package tv.molotov.android.parentalcontrol.core.api.datasource

import kotlinx.coroutines.flow.MutableStateFlow
import tv.molotov.android.parentalcontrol.core.api.model.CheckOrCreatePasswordRequestModel
import tv.molotov.android.parentalcontrol.core.api.model.EditPinCodeRequestModel
import tv.molotov.android.parentalcontrol.core.api.model.ForgottenPasswordRequestModel
import tv.molotov.android.parentalcontrol.core.api.model.ParentalControlRequestModel
import tv.molotov.android.parentalcontrol.core.api.model.ParentalControlResponseModel
import tv.molotov.android.parentalcontrol.core.data.datasource.ParentalControlRemoteDataSource
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.safeApiCall
import tv.molotov.core.request.safeApiCallUnwrapped
import tv.molotov.core.shared.domain.model.ProtectionLevelEntity
import tv.molotov.core.shared.domain.model.SecurityTypeEntity
import unnamed.CachedState
import unnamed.ParentalControlParams
import unnamed.ParentalControlSettings
import unnamed.Result

class NetworkParentalControlRemoteDataSource internal constructor(
    private val api: ParentalControlApi
) : ParentalControlRemoteDataSource {

    // Filled from the last successful response; needed by edit and update calls
    private val cachedState = MutableStateFlow<CachedState?>(null)

    /**
     * The response body is dropped, so callers only learn whether the request succeeded or why it
     * failed.
     */
    override suspend fun callForgottenPassword(email: String): Result<DefaultErrorEntity, Unit> {
        return when (val result = safeApiCall { api.forgottenPassword(ForgottenPasswordRequestModel(email)) }) {
            is Result.Success -> Result.Success(Unit)
            is Result.Error -> Result.Error(result.error)
        }
    }

    override suspend fun editPinCode(pinCode: String): Result<DefaultErrorEntity, ParentalControlSettings> {
        // With no cached ids, the method returns an Unknown error right away and never calls the
        // API.
        val cached = cachedState.value
            ?: return Result.Error(DefaultErrorEntity.Unknown("You should request parental control actions at least once"))

        return when (val result = safeApiCallUnwrapped { api.editPinCode(cached.pinCodeId, EditPinCodeRequestModel(pinCode)) }) {
            is Result.Success -> {
                val response = result.value
                // Replacing the cache with the ids from this response means later edits and
                // updates use the values the server returned last.
                cachedState.value = response.toCachedState()

                Result.Success(response.toEntity())
            }
            is Result.Error -> Result.Error(result.error)
        }
    }

    override suspend fun shouldCheckOrPassword(
        url: String, password: String
    ): Result<DefaultErrorEntity, ParentalControlSettings> {
        val result = safeApiCallUnwrapped {
            api.checkOrPassword(
                url,
                CheckOrCreatePasswordRequestModel(password)
            )
        }
        return when (result) {
            is Result.Success -> {
                val response = result.value
                // This is the only method here that fills the cache without reading it first, so
                // it is what makes the other two usable.
                cachedState.value = response.toCachedState()

                Result.Success(response.toEntity())
            }
            is Result.Error -> Result.Error(result.error)
        }
    }

    /**
     * The elvis branch runs only when the cache is null, because the let block always returns a
     * non-null Result.
     */
    override suspend fun updateParentalControl(
        newParentalControl: ParentalControlParams
    ): Result<DefaultErrorEntity, ParentalControlSettings> =
        cachedState.value?.let { cached ->
            when (val result = safeApiCallUnwrapped { api.updateParentalControl(cached.parentalControlId, newParentalControl.toRequestModel()) }) {
                is Result.Success -> {
                    val response = result.value
                    cachedState.value = response.toCachedState()

                    Result.Success(response.toEntity())
                }
                is Result.Error -> Result.Error(result.error)
            }
        } ?: Result.Error(DefaultErrorEntity.Unknown("You should request parental control actions at least once"))

    /**
     * The arguments are positional, so their order must match the ParentalControlRequestModel
     * constructor.
     */
    private fun ParentalControlParams.toRequestModel(): ParentalControlRequestModel =
        ParentalControlRequestModel(
            protectionLevel.toLevelCode(),
            securityType.toSecurityName(),
            pinRequired,
            hideContent
        )

    private fun ParentalControlResponseModel.toEntity(): ParentalControlSettings =
        ParentalControlSettings(
            level.toProtectionLevel(),
            securityType.toSecurityType(),
            isActive,
            hasPinCode,
            hasPassword
        )

    private fun ParentalControlResponseModel.toCachedState(): CachedState {
        val parentalControlId = actions.parentalControlId
        val pinCodeId = actions.pinCodeId
        val profileId = actions.profileId

        // profileId is cached along with the other ids, but no method in this class reads it.
        return CachedState(pinCodeId, parentalControlId, profileId)
    }

    /**
     * Codes outside 1 to 5 fall back to CSA_ALL. For example, 0 or 7 becomes CSA_ALL, and
     * toLevelCode then sends it back to the server as 1.
     */
    private fun Int.toProtectionLevel(): ProtectionLevelEntity = when (this) {
        1 -> ProtectionLevelEntity.CSA_ALL
        2 -> ProtectionLevelEntity.CSA_10
        3 -> ProtectionLevelEntity.CSA_12
        4 -> ProtectionLevelEntity.CSA_16
        5 -> ProtectionLevelEntity.CSA_18
        else -> ProtectionLevelEntity.CSA_ALL
    }

    /**
     * This is the inverse of toProtectionLevel. The when is exhaustive, so adding a new enum value
     * will fail to compile here until it gets a code.
     */
    private fun ProtectionLevelEntity.toLevelCode(): Int = when (this) {
        ProtectionLevelEntity.CSA_ALL -> 1
        ProtectionLevelEntity.CSA_10 -> 2
        ProtectionLevelEntity.CSA_12 -> 3
        ProtectionLevelEntity.CSA_16 -> 4
        ProtectionLevelEntity.CSA_18 -> 5
    }

    /**
     * Matching is exact, so any other string, including "PIN" in different casing, maps to HIDE.
     */
    private fun String.toSecurityType(): SecurityTypeEntity = when (this) {
        "hide" -> SecurityTypeEntity.HIDE
        "pin" -> SecurityTypeEntity.PIN_CODE
        else -> SecurityTypeEntity.HIDE
    }

    /**
     * These strings must match the ones in toSecurityType so a value survives the round trip
     * unchanged.
     */
    private fun SecurityTypeEntity.toSecurityName(): String = when (this) {
        SecurityTypeEntity.HIDE -> "hide"
        SecurityTypeEntity.PIN_CODE -> "pin"
    }

    companion object
}
