/*
 * Converts user data field by field between the domain model and the database model, in both
 * directions. UserEntity maps to UserDbModel and back. The nested profile and its settings flags
 * go through their own helpers, and the user type enum is translated by when expressions. A null
 * profile stays null either way. JvmName fixes the Java class name of these top-level functions.
 */
@file:JvmName("DBUserDataSourceKt")

package tv.molotov.core.user.db.datasource

import unnamed.UserEntity
import tv.molotov.core.user.domain.model.UserProfile
import tv.molotov.core.user.domain.model.UserSettings
import tv.molotov.core.user.domain.model.UserTypeEntity
import unnamed.UserProfilesDbModel
import unnamed.UserSettingsDbModel
import tv.molotov.persistence.user.model.UserTypeDBModel
import unnamed.UserDbModel

/**
 * Used by setUser before writing. Most fields copy across unchanged; only the user type and the
 * optional profile need conversion.
 */
fun UserEntity.toDbUser() = UserDbModel(
    userId = userId,
    email = email,
    displayName = displayName,
    hasPassword = hasPassword,
    createdAt = createdAt,
    avatarUrl = avatarUrl,
    userType = userType.toUserTypeDb(),
    displayCmp = displayCmp,
    profile = profile?.toDbRights()
)

/**
 * Used on every DAO row that is read. A row with no profile yields a user whose profile is null.
 */
fun UserDbModel.toDomainUser(): UserEntity {
    val profileRights = profile?.toDomainRights()
    return UserEntity(
        userId = userId,
        email = email,
        displayName = displayName,
        createdAt = createdAt,
        hasPassword = hasPassword,
        avatarUrl = avatarUrl,
        userType = userType.toUserTypeEntity(),
        displayCmp = displayCmp,
        profile = profileRights
    )
}

fun UserProfilesDbModel.toDomainRights() = UserProfile(
    accountId = accountId,
    settings = settings.toDomainRightsFlags()
)

fun UserSettingsDbModel.toDomainRightsFlags() = UserSettings(
    blurAdultCovers = blurAdultCovers,
    hideAdultContents = hideAdultContents
)

/**
 * Each constant maps to the constant of the same name. The when has no else, so a new
 * UserTypeDBModel constant stops this compiling until it is mapped.
 */
fun UserTypeDBModel.toUserTypeEntity() = when (this) {
    UserTypeDBModel.UNKNOWN -> UserTypeEntity.UNKNOWN
    UserTypeDBModel.FREE -> UserTypeEntity.FREE
    UserTypeDBModel.PREMIUM -> UserTypeEntity.PREMIUM
    UserTypeDBModel.VIP -> UserTypeEntity.VIP
}

/**
 * This is the inverse of toUserTypeEntity, so a type survives a round trip through both unchanged.
 */
fun UserTypeEntity.toUserTypeDb() = when (this) {
    UserTypeEntity.UNKNOWN -> UserTypeDBModel.UNKNOWN
    UserTypeEntity.FREE -> UserTypeDBModel.FREE
    UserTypeEntity.PREMIUM -> UserTypeDBModel.PREMIUM
    UserTypeEntity.VIP -> UserTypeDBModel.VIP
}

fun UserProfile.toDbRights() = UserProfilesDbModel(
    accountId = accountId,
    settings = settings.toDbRightsFlags()
)

fun UserSettings.toDbRightsFlags() = UserSettingsDbModel(
    blurAdultCovers = blurAdultCovers,
    hideAdultContents = hideAdultContents
)
