/*
 * Reads total device memory from the activity service, converts it to decimal gigabytes and
 * buckets it into a rating. It then builds a capabilities snapshot that also includes the root and
 * acceleration checks from HardwareUtils. The formatting helpers share one lazily built
 * one-decimal formatter and swap any comma for a dot, so the output does not depend on the
 * locale's decimal separator.
 */
package tv.molotov.model

import android.app.ActivityManager
import android.content.Context

import com.branoren.logger.Logger

import java.text.DecimalFormat

import tv.molotov.android.utils.DeviceRating
import tv.molotov.legacycore.HardwareUtils

private const val TAG = "Devices.Kt"

/**
 * Decimal units, not powers of 1024, so 4,000,000,000 bytes reads as 4.0 GB.
 */
private const val bytesInGb = 1000000000.0

private const val bytesInMb = 1000000.0

private val decimalFormat: DecimalFormat by lazy { DecimalFormat("#.#") }

/**
 * Memory is queried twice, once directly and once inside getDeviceMemoryRating.
 */
fun buildDeviceCapabilities(context: Context) = DeviceCapabilities (
        memoryInGb = getDeviceMemoryGb(context),
        deviceRating = getDeviceMemoryRating(context),
        deviceRooted = HardwareUtils.isRooted(),
        isHardwareAccelerated = HardwareUtils.isHardwareAccelerated()
)

fun formatBytes(bytes: Long): String {
    val total = bytes.toDouble()
    // The comparison is strict, so exactly 1,000,000,000 bytes takes the MB branch and prints
    // "1000 MB".
    return if (total > bytesInGb)
        "${decimalFormat.format(total / bytesInGb)} GB".replace(",", ".")
    else
        "${decimalFormat.format(total / bytesInMb)} MB".replace(",", ".")
}

fun getDeviceMemoryGb(context: Context): Double {
    return try {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memInfo)
        memInfo.totalMem / bytesInGb
    } catch (e: Exception) {
        Logger.error(TAG, "Error while getting device memory.", e)
        0.0
    }
}

fun getDeviceMemoryRating(context: Context): DeviceRating {
    val memoryInGb = getDeviceMemoryGb(context)
    return when {
        // Examples: 1.5 GB gives LOW, 2.0 gives MEDIUM and 2.1 gives HIGH.
        memoryInGb <= 1.5 -> DeviceRating.LOW
        memoryInGb <= 2 -> DeviceRating.MEDIUM
        else -> DeviceRating.HIGH
    }
}

fun getDeviceMemoryString(context: Context) = getDeviceMemoryGb(context).run { decimalFormat.format(this).replace(",", ".") }

fun Int.bytesToMb() = toFloat() / bytesInMb
