/*
 * Converts network user and profile models into domain entities. Both the avatar and the profile
 * come from the first entry of profiles only.
 */
package tv.molotov.core.user.api.model

import tv.molotov.core.user.domain.model.UserProfile
import tv.molotov.core.user.domain.model.UserSettings
import unnamed.UserEntity

/**
 * A null id becomes an empty userId. avatarUrl and profile stay null when profiles is null or
 * empty.
 */
fun UserNetworkModel.toUserEntity(): UserEntity = UserEntity(
    userId = this.id ?: "",
    displayName = this.displayName,
    email = this.email,
    createdAt = this.createdAt,
    hasPassword = this.hasPassword,
    avatarUrl = this.profiles?.firstOrNull()?.imageBundle?.avatar?.large?.url,
    userType = UserTypeNetworkModel.fromLabel(this.userType).toEntity(),
    displayCmp = this.displayCmp,
    profile = this.profiles?.firstOrNull()?.toProfileEntity()
)

/**
 * If settings is missing, both adult-content flags default to true.
 */
fun ProfileNetworkModel.toProfileEntity(): UserProfile = UserProfile(
    accountId = this.accountId ?: "unknown",
    settings = UserSettings(
        blurAdultCovers = this.settings?.blurAdultCovers ?: true,
        hideAdultContents = this.settings?.hideAdultContents ?: true
    )
)
