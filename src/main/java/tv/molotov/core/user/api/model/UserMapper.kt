package tv.molotov.core.user.api.model

import unnamed.ProfileEntity
import unnamed.SettingsEntity
import unnamed.UserEntity

/**
 * A null id becomes an empty userId. Avatar and profile both come from the first profile only.
 */
fun UserNetworkModel.toUserEntity(): UserEntity = UserEntity(
    userId = this.id ?: "",
    displayName = this.displayName,
    email = this.email,
    createdAt = this.createdAt,
    hasPassword = this.hasPassword,
    avatar = this.profiles?.firstOrNull()?.imageBundle?.avatar?.large?.url,
    userType = UserTypeNetworkModel.fromLabel(this.type).toEntity(),
    cmp = this.cmp,
    profile = this.profiles?.firstOrNull()?.toProfileEntity()
)

/**
 * A missing accountId becomes "unknown". Missing settings default to blurring and hiding adult
 * content.
 */
fun ProfileNetworkModel.toProfileEntity(): ProfileEntity = ProfileEntity(
    profileId = this.accountId ?: "unknown",
    settings = SettingsEntity(
        blurAdultCovers = this.settings?.blurAdultCovers ?: true,
        hideAdultContents = this.settings?.hideAdultContents ?: true
    )
)
