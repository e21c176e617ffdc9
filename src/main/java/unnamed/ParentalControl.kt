package unnamed

import tv.molotov.core.shared.domain.model.ProtectionLevelEntity
import tv.molotov.core.shared.domain.model.SecurityTypeEntity

/**
 * The user's parental control settings as the repository keeps them and the settings screen shows
 * them; [hasPinCode] tells whether a PIN has been created.
 */
data class ParentalControl(
    val protectionLevel: ProtectionLevelEntity,
    val securityType: SecurityTypeEntity,
    val blurAdultCovers: Boolean,
    val hideAdultContent: Boolean,
    val hasPinCode: Boolean,
)

/** The settings that the settings screen saves. */
data class ParentalControlUpdate(
    val protectionLevel: ProtectionLevelEntity,
    val securityType: SecurityTypeEntity,
    val blurAdultCovers: Boolean,
    val hideAdultContent: Boolean,
)

/** The settings that the parental control API answers with. */
data class ParentalControlEntity(
    val protectionLevel: ProtectionLevelEntity,
    val securityType: SecurityTypeEntity,
    val blurAdultCover: Boolean,
    val hideAdultContents: Boolean,
    val pinCreated: Boolean,
)

/** The settings sent to the parental control API. */
data class ParentalControlSettings(
    val protectionLevel: ProtectionLevelEntity,
    val securityType: SecurityTypeEntity,
    val blurAdultCover: Boolean,
    val hideAdultContents: Boolean,
)

/** The action urls of the last parental control answer: where to edit the PIN, check it, save. */
data class ParentalControlActions(
    val editPin: String,
    val checkPin: String,
    val submitConfig: String,
)

fun ParentalControlEntity.toLocalEntity(): ParentalControl =
    ParentalControl(protectionLevel, securityType, blurAdultCover, hideAdultContents, pinCreated)

fun ParentalControlUpdate.toRemoteEntity(): ParentalControlSettings =
    ParentalControlSettings(protectionLevel, securityType, blurAdultCovers, hideAdultContent)
