/*
 * Implements the parental control data source over the HTTP api by running each call through
 * launchRequest or launchNoBodyRequest, which yield a Result of either a DefaultErrorEntity or a
 * value. The level read converts the network model to an entity. The level and PIN writes build a
 * request body and return Unit on success. The PIN check posts the password and reads the returned
 * actions to decide whether a PIN exists. No state is kept besides the injected api.
 */
package tv.molotov.core.parentalcontrol.api

import tv.molotov.core.parentalcontrol.api.model.request.ParentalControlLevelRequest
import tv.molotov.core.parentalcontrol.api.model.request.ParentalControlPasswordActionRequest
import tv.molotov.core.parentalcontrol.api.model.request.ParentalControlPinCodeRequest
import tv.molotov.core.parentalcontrol.data.datasource.ParentalControlDataSource
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.launchNoBodyRequest
import tv.molotov.core.request.launchRequest
import tv.molotov.core.shared.api.model.items.ActionNetworkModel
import unnamed.Result
import unnamed.ParentalControlLevel
import unnamed.toEntity

internal class NetworkParentalControlDataSource(
    private val api: ParentalControlApi,
) : ParentalControlDataSource {
    /**
     * Errors pass through unchanged, and only a successful response is converted with toEntity.
     */
    override suspend fun fetchParentalControlLevel(): Result<DefaultErrorEntity, ParentalControlLevel> =
        launchRequest { api.fetchParentalControlLevel() }.let { response ->
            when (response) {
                is Result.Error -> return@let response
                is Result.Success -> return@let Result.Success(response.value.toEntity())
            }
        }

    /**
     * All three arguments are copied as they are into ParentalControlLevelRequest, with no range
     * check on level here.
     */
    override suspend fun setParentalControlLevel(
        level: Int,
        displayCatVBookmarks: Boolean,
        blurAdultCovers: Boolean
    ): Result<DefaultErrorEntity, Unit> = launchNoBodyRequest {
        val requestBody = ParentalControlLevelRequest(
            level = level,
            displayCatVBookmarks = displayCatVBookmarks,
            blurAdultCovers = blurAdultCovers
        )
        api.setParentalControlLevel(requestBody)
    }

    /**
     * Returns true when the first templated action carries the PARENTAL_CONTROL_MANAGE label, and
     * false when it carries PARENTAL_CONTROL_MANAGE_PIN.
     */
    override suspend fun isPinCodeSet(
        password: String
    ): Result<DefaultErrorEntity, Boolean> = launchRequest {
        val requestBody = ParentalControlPasswordActionRequest(
            password = password
        )
        api.fetchPasswordAction(requestBody)
    }.let { response ->
        when (response) {
            is Result.Error -> return@let response
            is Result.Success -> {
                // The template of the first action that has one tells whether a PIN code is already set
                val isPinCodeSet = response.value.actions.firstOrNull { it.template != null }?.template
                // Matching is against template labels, so a null value, meaning no action has a
                // template, falls through to the error branch.
                when {
                    isPinCodeSet == ActionNetworkModel.Template.PARENTAL_CONTROL_MANAGE.label -> {
                        Result.Success(true)
                    }
                    isPinCodeSet == ActionNetworkModel.Template.PARENTAL_CONTROL_MANAGE_PIN.label -> {
                        Result.Success(false)
                    }
                    else -> {
                        // This branch also covers an empty actions list or an unknown template
                        // string, turning a successful HTTP reply into an Unknown error.
                        Result.Error(
                            DefaultErrorEntity.Unknown("Not recognized template action for password parental control")
                        )
                    }
                }
            }
        }
    }

    override suspend fun setPinCode(
        pinCode: String
    ): Result<DefaultErrorEntity, Unit> = launchNoBodyRequest {
        // The PIN string is sent as given, with no format or length check done here.
        val requestBody = ParentalControlPinCodeRequest(pinCode = pinCode)
        api.setPinCode(body = requestBody)
    }
}
