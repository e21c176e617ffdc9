/*
 * A data class holding a user's identity, account flags, optional avatar URL and optional profile.
 * Equality and copy cover all nine fields.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

import tv.molotov.core.user.domain.model.UserProfile
import tv.molotov.core.user.domain.model.UserTypeEntity

@StabilityInferred(parameters = 1)
data class UserEntity(
    val userId: String,
    val email: String,
    val displayName: String,
    val createdAt: Long,
    val hasPassword: Boolean,
    val avatarUrl: String?,
    val userType: UserTypeEntity,
    val displayCmp: Boolean,
    val profile: UserProfile?
)
