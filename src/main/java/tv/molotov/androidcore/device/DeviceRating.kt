/*
 * Three-level device rating ordered from LOW through MEDIUM to HIGH.
 */
package tv.molotov.androidcore.device

enum class DeviceRating {
    LOW,
    MEDIUM,
    HIGH
}
