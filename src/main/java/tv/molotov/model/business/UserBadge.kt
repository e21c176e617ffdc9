package tv.molotov.model.business

import unnamed.a58

/**
 * userBadgeType falls back to UNKNOWN when omitted; userBadgeLabel has no default.
 */
class UserBadge(
        @a58("type")
        val userBadgeType: UserBadgeType? = UserBadgeType.UNKNOWN,
        @a58("label")
        val userBadgeLabel: UserBadgeLabel?
)
