package tv.molotov.model.business

import unnamed.a58

/**
 * Same four constants and keys as UserType, but a separate type.
 */
enum class UserBadgeType {
    @a58("unknown")
    UNKNOWN,
    @a58("free")
    FREE,
    @a58("premium")
    PREMIUM,
    @a58("vip")
    VIP
}
