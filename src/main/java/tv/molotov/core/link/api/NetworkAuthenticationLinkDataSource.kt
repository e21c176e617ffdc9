/*
 * Converts link network responses into domain objects. A fetched code becomes a LinkEntity, and a
 * status check becomes a successful result that wraps the mapped status and an optional
 * authentication.
 */
package tv.molotov.core.link.api

import tv.molotov.core.link.api.model.response.LinkLoginNetworkModel
import tv.molotov.core.link.api.model.response.LinkNetworkModel
import tv.molotov.core.link.api.model.response.LinkStatusNetworkModel
import tv.molotov.core.link.domain.model.AuthStatusEntity
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.LinkEntity
import unnamed.LinkLoginResult
import unnamed.Result as RequestResult
import unnamed.mapToAuthenticationEntity

internal fun LinkNetworkModel.mapToLinkEntity(): LinkEntity {
    return LinkEntity(
        code,
        ttl,
        checkFrequencySec
    )
}

/**
 * This always returns Success, so any failure must be handled before mapping, and a null
 * authentication stays null in the result.
 */
internal fun LinkLoginNetworkModel.mapToLoginResult(): RequestResult<DefaultErrorEntity, LinkLoginResult> {
    return RequestResult.Success(
        LinkLoginResult(
            status.mapToAuthStatusEntity(),
            authentication?.mapToAuthenticationEntity()
        )
    )
}

private fun LinkStatusNetworkModel.mapToAuthStatusEntity(): AuthStatusEntity {
    // This when covers all three statuses with no else branch, so a new network status has to be
    // mapped here before the code compiles.
    return when (this) {
        LinkStatusNetworkModel.OK -> AuthStatusEntity.OK
        LinkStatusNetworkModel.EXPIRED -> AuthStatusEntity.EXPIRED
        LinkStatusNetworkModel.WAITING -> AuthStatusEntity.WAITING
    }
}
