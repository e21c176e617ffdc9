/*
 * Reports device memory and formats byte sizes: getDeviceMemoryGb reads total RAM from
 * ActivityManager in decimal gigabytes, and the rating, memory string and DeviceInfo helpers all
 * derive from it. A shared "#.#" format rounds to at most one decimal.
 */
package tv.molotov.legacycore

import android.app.ActivityManager
import android.content.Context

import java.text.DecimalFormat

import unnamed.DeviceInfo
import unnamed.Logger

private val decimalFormat: DecimalFormat by lazy {
    DecimalFormat("#.#")
}

fun toMegabytes(bytes: Int): Double {
    // Decimal megabytes, so 2_500_000 bytes gives 2.5.
    return bytes.toFloat() / 1e6
}

fun createDeviceInfo(context: Context): DeviceInfo {
    val availableRamInGb = getDeviceMemoryGb(context)

    return DeviceInfo(
        totalMemoryInGb = availableRamInGb,
        deviceRating = getDeviceRating(context),
        cpuCount = HardwareUtils.getCpuCount(),
        cpuFrequency = HardwareUtils.getCpuFrequency()
    )
}

@Suppress("MagicNumber")
fun getDeviceRating(context: Context): DeviceRating {
    val availableRamInGb = getDeviceMemoryGb(context)

    return when {
        // Tiers by total RAM: 1.5 gives LOW, 1.8 gives MEDIUM, 3.0 gives HIGH; a failed read
        // returns 0.0 and therefore LOW.
        availableRamInGb <= 1.5 -> DeviceRating.LOW
        availableRamInGb <= 2.0 -> DeviceRating.MEDIUM
        else -> DeviceRating.HIGH
    }
}

fun formatDeviceMemory(
    context: Context
): String {
    val availableRamInGb = getDeviceMemoryGb(context)
    // Commas become dots so locales with a comma decimal separator still yield a string like
    // "1.5".
    val decFormat = getDecimalFormat().format(availableRamInGb).replace(",".toRegex(), ".")

    return decFormat
}

fun formatBytes(bytes: Long): String {
    val bytesDouble = bytes.toDouble()
    // Only sizes strictly above 1e9 switch to GB: 1_500_000_000 gives "1.5 GB", while exactly
    // 1_000_000_000 gives "1000 MB".
    return if (bytesDouble > 1e9) {
        val decFormat = getDecimalFormat().format(bytesDouble / 1e9).replace(",".toRegex(), ".")
        "$decFormat GB"
    } else {
        val decFormat = getDecimalFormat().format(bytesDouble / 1e6).replace(",".toRegex(), ".")
        "$decFormat MB"
    }
}

private fun getDecimalFormat(): DecimalFormat {
    return decimalFormat
}

@Suppress("MagicNumber")
fun getDeviceMemoryGb(context: Context): Double {
    return try {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()

        activityManager.getMemoryInfo(memoryInfo)
        // totalMem is in bytes and is divided by 1e9 rather than 1024³, so 3_000_000_000 bytes
        // gives 3.0.
        memoryInfo.totalMem / 1e9
    } catch (e: Exception) {
        Logger.error("Error while getting device memory.")
        0.0
    }
}
