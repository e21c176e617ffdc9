/*
 * Account tiers; isPremium is true only for PREMIUM and VIP.
 */
package tv.molotov.core.user.domain.model

enum class UserTypeEntity {
    UNKNOWN,
    FREE,
    PREMIUM,
    VIP;

    val isPremium: Boolean
        get() = this == PREMIUM || this == VIP
}
