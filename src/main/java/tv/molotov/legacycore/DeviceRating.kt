/*
 * Three device rating levels, declared in order from LOW to HIGH.
 */
package tv.molotov.legacycore

enum class DeviceRating {
    LOW,
    MEDIUM,
    HIGH
}
