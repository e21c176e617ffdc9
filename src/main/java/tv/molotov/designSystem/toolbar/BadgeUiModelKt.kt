/*
 * Maps a UserTypeEntity onto the same-named BadgeUiModel type; the when has no else branch, so a
 * new entity value needs a matching branch here.
 */
package tv.molotov.designSystem.toolbar

import tv.molotov.core.user.domain.model.UserTypeEntity

fun UserTypeEntity.toBadgeUiModel(): BadgeUiModel {
    val type = when (this) {
        UserTypeEntity.UNKNOWN -> BadgeUiModel.Type.UNKNOWN
        UserTypeEntity.FREE -> BadgeUiModel.Type.FREE
        UserTypeEntity.PREMIUM -> BadgeUiModel.Type.PREMIUM
        UserTypeEntity.VIP -> BadgeUiModel.Type.VIP
    }
    return BadgeUiModel(type)
}
