/*
 * Maps a possibly null network account type onto the matching domain type, one case per constant,
 * with null treated the same as UNKNOWN.
 */
package tv.molotov.core.user.api.model

import tv.molotov.core.user.domain.model.UserTypeEntity

internal fun UserTypeNetworkModel?.toEntity(): UserTypeEntity {
    return when (this) {
        null -> UserTypeEntity.UNKNOWN
        UserTypeNetworkModel.UNKNOWN -> UserTypeEntity.UNKNOWN
        UserTypeNetworkModel.FREE -> UserTypeEntity.FREE
        UserTypeNetworkModel.PREMIUM -> UserTypeEntity.PREMIUM
        UserTypeNetworkModel.VIP -> UserTypeEntity.VIP
    }
}
