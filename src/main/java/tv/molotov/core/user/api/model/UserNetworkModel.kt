/*
 * Holds a user record in its serialized form for kotlinx.serialization, with @SerialName mapping
 * snake_case keys such as display_name onto camelCase properties.
 */
package tv.molotov.core.user.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When decoding, every property without a default value must be present or kotlinx.serialization
 * fails. These are id through badge, plus hasPassword and hashedEmail. When their keys are absent,
 * the nullable properties become null and displayCmp becomes false. The nested network model types
 * must themselves be serializable.
 */
@Serializable
data class UserNetworkModel(
    val id: String,
    val email: String,
    @SerialName("display_name")
    val displayName: String,
    @SerialName("user_type")
    val userType: String,
    @SerialName("created_at")
    val createdAt: Long,
    @SerialName("ab_testing")
    val abTesting: AbTestingNetworkModel,
    val badge: BadgeNetworkModel,

    val birthday: Int? = null,
    @SerialName("drm_user_id")
    val drmUserId: String? = null,

    val dsp: String? = null,
    @SerialName("first_name")
    val firstName: String? = null,
    val gender: String? = null,
    @SerialName("has_password")
    val hasPassword: Boolean,
    @SerialName("hashed_email")
    val hashedEmail: String,
    @SerialName("is_parental_code_set")
    val isParentalCodeSet: Boolean? = null,
    @SerialName("is_premium")
    val isPremium: Boolean? = null,
    @SerialName("is_prospect")
    val isProspect: Boolean? = null,
    @SerialName("last_name")
    val lastName: String? = null,
    val profiles: List<ProfileNetworkModel>? = null,
    val rights: UserRightsNetworkModel? = null,
    @SerialName("search_id")
    val searchId: String? = null,
    @SerialName("display_cmp")
    val displayCmp: Boolean = false
)
