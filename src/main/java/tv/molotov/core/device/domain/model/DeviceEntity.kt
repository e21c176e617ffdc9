/*
 * Immutable record of one device: hardware identity, serial, timestamps, push token, display name
 * and UTC offset in seconds, plus its kind.
 */
package tv.molotov.core.device.domain.model

data class DeviceEntity(
    val type: DeviceType,
    val hash: String,
    val manufacturer: String,
    val brand: String,
    val model: String,
    val serial: String,
    val createdAt: Long,
    val lastConnectedAt: Int,
    val pushToken: String,
    val displayName: String,
    val localSecondsFromUTC: Int
) {

    /**
     * Sealed with four singleton kinds, so a when over DeviceType needs no else branch.
     */
    sealed class DeviceType {
        object Desktop : DeviceType()

        object Phone : DeviceType()

        object Tablet : DeviceType()

        object Tv : DeviceType()
    }
}
