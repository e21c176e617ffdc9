/*
 * Adapts a parental control HTTP API to the data-source interface by converting between wire
 * models and domain entities in both directions. Each successful response carries action URLs, and
 * these are kept in a state flow. Pin edits and config updates read their target URL from that
 * store. At least one successful shouldCheckOrPassword call must therefore come first; otherwise
 * those two return an Unknown error without sending anything. Request errors pass through
 * rewrapped but unchanged.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

import tv.molotov.android.parentalcontrol.core.api.datasource.ParentalControlApi
import tv.molotov.android.parentalcontrol.core.api.model.CheckOrCreatePasswordRequestModel
import tv.molotov.android.parentalcontrol.core.api.model.EditPinCodeRequestModel
import tv.molotov.android.parentalcontrol.core.api.model.ForgottenPasswordRequestModel
import tv.molotov.android.parentalcontrol.core.api.model.ParentalControlRequestModel
import tv.molotov.android.parentalcontrol.core.api.model.ParentalControlResponseModel
import tv.molotov.android.parentalcontrol.core.data.datasource.ParentalControlRemoteDataSource
import tv.molotov.core.request.launchNoBodyRequest
import tv.molotov.core.request.launchRequest
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.ProtectionLevelEntity
import tv.molotov.core.shared.domain.model.SecurityTypeEntity

internal class NetworkParentalControlRemoteDataSource(
    private val api: ParentalControlApi
) : ParentalControlRemoteDataSource {

    companion object

    // Action URLs from the last response; edit and update calls need them
    private val cachedCredentials: MutableStateFlow<ParentalControlActions?> = MutableStateFlow(null)

    /**
     * Copies the three action URLs from a response; every successful call replaces the stored set
     * with this result.
     */
    private fun ParentalControlResponseModel.toCredentials() = ParentalControlActions(
        editPin = actions.editPin,
        checkPin = actions.checkPin,
        submitConfig = actions.submitConfig
    )

    private fun ParentalControlResponseModel.toParentalControlEntity(): ParentalControlEntity =
        ParentalControlEntity(
            protectionLevel = protectionLevel.toProtectionLevel(),
            securityType = securityType.toSecurityType(),
            blurAdultCover = blurAdultCover,
            hideAdultContents = hideAdultContents,
            pinCreated = pinCreated
        )

    /**
     * Codes 2 to 5 map to the age levels, e.g. 4 becomes CSA_16, and any other code, including 1,
     * 0 or a negative value, falls back to CSA_ALL.
     */
    private fun Int.toProtectionLevel(): ProtectionLevelEntity = when (this) {
        2 -> ProtectionLevelEntity.CSA_10
        3 -> ProtectionLevelEntity.CSA_12
        4 -> ProtectionLevelEntity.CSA_16
        5 -> ProtectionLevelEntity.CSA_18
        else -> ProtectionLevelEntity.CSA_ALL
    }

    /**
     * Exact inverse for every enum value, but a code outside 1 to 5 read earlier is later sent
     * back as 1, because it became CSA_ALL.
     */
    private fun ProtectionLevelEntity.toProtectionLevelCode(): Int = when (this) {
        ProtectionLevelEntity.CSA_ALL -> 1
        ProtectionLevelEntity.CSA_10 -> 2
        ProtectionLevelEntity.CSA_12 -> 3
        ProtectionLevelEntity.CSA_16 -> 4
        ProtectionLevelEntity.CSA_18 -> 5
    }

    /**
     * Matching is exact and case-sensitive, so "PIN", an empty string or any unknown value becomes
     * HIDE.
     */
    private fun String.toSecurityType(): SecurityTypeEntity =
        when (this) {
            "hide" -> SecurityTypeEntity.HIDE
            "pin" -> SecurityTypeEntity.PIN_CODE
            else -> SecurityTypeEntity.HIDE
        }

    /**
     * Exhaustive over the enum, so a new SecurityTypeEntity value fails to compile here until it
     * gets a wire string.
     */
    private fun SecurityTypeEntity.toSecurityTypeString(): String =
        when (this) {
            SecurityTypeEntity.HIDE -> "hide"
            SecurityTypeEntity.PIN_CODE -> "pin"
        }

    private fun ParentalControlSettings.toRequestModel(): ParentalControlRequestModel =
        ParentalControlRequestModel(
            protectionLevel = protectionLevel.toProtectionLevelCode(),
            securityType = securityType.toSecurityTypeString(),
            blurAdultCover = blurAdultCover,
            hideAdultContents = hideAdultContents
        )

    /**
     * Any response body is dropped; only success or failure reaches the caller.
     */
    override suspend fun callForgottenPassword(email: String): Result<DefaultErrorEntity, Unit> {
        val result = launchNoBodyRequest {
            api.forgottenPassword(
                ForgottenPasswordRequestModel(email = email)
            )
        }
        return when (result) {
            is Result.Success -> Result.Success(Unit)
            is Result.Error -> Result.Error(result.error)
        }
    }

    override suspend fun editPinCode(pinCode: String): Result<DefaultErrorEntity, ParentalControlEntity> {
        // Guard returns before any network call when no action URLs have been stored yet.
        val currentCredentials: ParentalControlActions = cachedCredentials.value
            ?: return Result.Error(DefaultErrorEntity.Unknown(error = "You should request parental control actions at least once"))

        val result = launchRequest {
            api.editPinCode(
                url = currentCredentials.editPin,
                request = EditPinCodeRequestModel(pinCode = pinCode)
            )
        }
        return when (result) {
            is Result.Success -> {
                val response = result.value
                // Stores the fresh URLs before returning, so the next edit or update targets what
                // the server just sent.
                cachedCredentials.value = response.toCredentials()
                Result.Success(response.toParentalControlEntity())
            }
            is Result.Error -> Result.Error(result.error)
        }
    }

    /**
     * Takes its URL from the caller rather than the store, which makes it the only call that can
     * succeed before any URLs are cached and so seed them.
     */
    override suspend fun shouldCheckOrPassword(
        url: String,
        password: String
    ): Result<DefaultErrorEntity, ParentalControlEntity> {
        val result = launchRequest {
            api.checkOrPassword(
                url = url,
                body = CheckOrCreatePasswordRequestModel(password = password)
            )
        }
        return when (result) {
            is Result.Success -> {
                val response = result.value
                cachedCredentials.value = response.toCredentials()
                Result.Success(response.toParentalControlEntity())
            }
            is Result.Error -> Result.Error(result.error)
        }
    }

    override suspend fun updateParentalControl(settings: ParentalControlSettings): Result<DefaultErrorEntity, ParentalControlEntity> {
        // Same guard as in editPinCode: without stored URLs there is no submitConfig target.
        val currentCredentials: ParentalControlActions = cachedCredentials.value
            ?: return Result.Error(
                DefaultErrorEntity.Unknown(
                    error = "You should request parental control actions at least once"
                )
            )

        val result = launchRequest {
            // The settings go through toRequestModel, so the level is sent as its numeric code and
            // the security type as its wire string.
            api.updateParentalControl(
                url = currentCredentials.submitConfig,
                request = settings.toRequestModel()
            )
        }
        return when (result) {
            is Result.Success -> {
                val response = result.value
                // Refreshes the stored URLs exactly as the other successful calls do.
                cachedCredentials.value = response.toCredentials()
                Result.Success(response.toParentalControlEntity())
            }
            is Result.Error -> Result.Error(result.error)
        }
    }
}
