/*
 * Pairs a badge type with its drawable; PREMIUM and VIP get their own icons, every other type the
 * default.
 */
package tv.molotov.designSystem.toolbar

import unnamed.R

data class BadgeUiModel(val type: Type) {
    val iconRes = when (type) {
        Type.PREMIUM -> R.drawable.badge_premium
        Type.VIP -> R.drawable.badge_vip
        else -> R.drawable.badge_default
    }

    enum class Type {
        UNKNOWN,
        FREE,
        PREMIUM,
        VIP
    }
}
