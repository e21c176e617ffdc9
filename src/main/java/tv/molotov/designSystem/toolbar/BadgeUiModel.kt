package tv.molotov.designSystem.toolbar

import unnamed.TextStyles

data class BadgeUiModel(val type: Type) {
    /**
     * UNKNOWN and FREE both fall through to the default style.
     */
    val iconRes = when (type) {
        Type.PREMIUM -> TextStyles.badgePremium
        Type.VIP -> TextStyles.badgeVip
        else -> TextStyles.badgeDefault
    }

    enum class Type {
        UNKNOWN,
        FREE,
        PREMIUM,
        VIP
    }
}
