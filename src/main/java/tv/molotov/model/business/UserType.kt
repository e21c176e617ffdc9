package tv.molotov.model.business

import unnamed.a58

/**
 * Each constant's a58 key is its own name in lowercase.
 */
enum class UserType {
    @a58("unknown")
    UNKNOWN,
    @a58("free")
    FREE,
    @a58("premium")
    PREMIUM,
    @a58("vip")
    VIP
}
