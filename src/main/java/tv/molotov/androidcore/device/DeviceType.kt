/*
 * Device form factors, each paired with a lowercase text label.
 */
package tv.molotov.androidcore.device

enum class DeviceType(val label: String) {
    PHONE("phone"),
    TABLET("tablet"),
    TV("tv"),
}
