/*
 * Holds a snapshot of device memory, memory rating, root status and hardware acceleration.
 */
package tv.molotov.model

import tv.molotov.android.utils.DeviceRating

data class DeviceCapabilities(
        val memoryInGb: Double,
        val deviceRating: DeviceRating,
        val deviceRooted: Boolean,
        val isHardwareAccelerated: Boolean
)
