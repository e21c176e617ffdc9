/*
 * Converts the protection-level and security-type enums between the settings screen's UI model and
 * the domain entities, in both directions. Each conversion is an exhaustive `when`, so adding a
 * constant on either side stops compilation until a matching branch is added.
 */
package tv.molotov.android.parentalcontrol.settings

import tv.molotov.android.parentalcontrol.settings.ParentalControlUiModel.ProtectionLevel
import tv.molotov.android.parentalcontrol.settings.ParentalControlUiModel.SecurityType
import tv.molotov.core.shared.domain.model.ProtectionLevelEntity
import tv.molotov.core.shared.domain.model.SecurityTypeEntity

// UI > Domain

internal fun ProtectionLevel.toProtectionLevelEntity(): ProtectionLevelEntity =
    when (this) {
        ProtectionLevel.CSA_ALL -> ProtectionLevelEntity.CSA_ALL
        ProtectionLevel.CSA_10 -> ProtectionLevelEntity.CSA_10
        ProtectionLevel.CSA_12 -> ProtectionLevelEntity.CSA_12
        ProtectionLevel.CSA_16 -> ProtectionLevelEntity.CSA_16
        ProtectionLevel.CSA_18 -> ProtectionLevelEntity.CSA_18
    }

/**
 * The UI and domain constants do not share names here: MASK on the UI side corresponds to HIDE in
 * the domain.
 */
internal fun SecurityType.toSecurityTypeEntity(): SecurityTypeEntity =
    when (this) {
        SecurityType.MASK -> SecurityTypeEntity.HIDE
        SecurityType.PIN_CODE -> SecurityTypeEntity.PIN_CODE
    }

// Domain > UI

internal fun ProtectionLevelEntity.toProtectionLevelUi(): ProtectionLevel =
    when (this) {
        ProtectionLevelEntity.CSA_ALL -> ProtectionLevel.CSA_ALL
        ProtectionLevelEntity.CSA_10 -> ProtectionLevel.CSA_10
        ProtectionLevelEntity.CSA_12 -> ProtectionLevel.CSA_12
        ProtectionLevelEntity.CSA_16 -> ProtectionLevel.CSA_16
        ProtectionLevelEntity.CSA_18 -> ProtectionLevel.CSA_18
    }

/**
 * Inverse of toSecurityTypeEntity, so a round trip returns the starting value.
 */
internal fun SecurityTypeEntity.toSecurityTypeUi(): SecurityType =
    when (this) {
        SecurityTypeEntity.HIDE -> SecurityType.MASK
        SecurityTypeEntity.PIN_CODE -> SecurityType.PIN_CODE
    }
