package unnamed

import tv.molotov.androidcore.device.DeviceRating

data class DeviceCapabilities(
  val memoryInGb: Double,
  val deviceRating: DeviceRating,
  val deviceRooted: Boolean,
  val isHardwareAccelerated: Boolean,
)
