/*
 * Gathers device facts for the app (memory size, a rating derived from it, a root heuristic,
 * hardware acceleration, secure id, form factor, automotive support) and builds a user-agent
 * string. getDeviceIdentity wraps getDeviceInfo, which reads memory twice: once directly and once
 * through getDeviceRating. Probes that run shell commands or query system services catch failures
 * and return false, 0.0 or a caller-given default.
 */
package tv.molotov.androidcore.device

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.text.DecimalFormat
import tv.molotov.androidcore.AppInfos
import tv.molotov.app.R
import unnamed.DeviceCapabilities
import unnamed.DeviceInformations

private val decimalFormat by lazy { DecimalFormat("#.#") }

internal fun getDeviceInfo(context: Context): DeviceCapabilities =
    DeviceCapabilities(
        memoryInGb = getTotalMemoryGb(context),
        deviceRating = getDeviceRating(context),
        deviceRooted = isDeviceRooted(),
        isHardwareAccelerated = isNotFreeboxDevice()
    )

internal fun getDeviceIdentity(context: Context): DeviceInformations =
    DeviceInformations(
        deviceCapabilities = getDeviceInfo(context),
        deviceSecureId = getDeviceSecureId(context),
        deviceType = getDeviceType(context),
        isAutomotive = context.packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE)
    )

/**
 * Builds signed with the platform's test keys carry "test-keys" in Build.TAGS, which counts as a
 * root sign.
 */
private fun isTestBuild(): Boolean = Build.TAGS != null && Build.TAGS.contains("test-keys")
/**
 * Checks a fixed list of common su and Superuser locations; one existing file is enough.
 */
private fun hasSuBinaryFile(): Boolean = listOf(
    "/system/app/Superuser.apk",
    "/sbin/su",
    "/system/bin/su",
    "/system/xbin/su",
    "/data/local/xbin/su",
    "/data/local/bin/su",
    "/system/sd/xbin/su",
    "/system/bin/failsafe/su",
    "/data/local/su",
    "/su/bin/su",
).any { File(it).exists() }

private fun hasSuCommand(): Boolean {
    var process: Process? = null
    return try {
        // Asks which to locate su; any first output line means su was found.
        process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
        BufferedReader(InputStreamReader(process.inputStream)).readLine() != null
    } catch (t: Throwable) {
        return false
    } finally {
        process?.destroy()
    }
}

internal fun getTotalMemoryGb(context: Context): Double {
    return try {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val info = ActivityManager.MemoryInfo()
        manager.getMemoryInfo(info)
        // Divides bytes by 1e9, giving decimal gigabytes: 2,000,000,000 bytes gives 2.0. Any
        // failure yields 0.0, which getDeviceRating rates LOW.
        info.totalMem / 1e9
    } catch (e: Exception) {
        0.0
    }
}

internal fun getDeviceRating(context: Context): DeviceRating {
    val total = getTotalMemoryGb(context)
    // Both bounds are inclusive: 1.5 is LOW, 2.0 is MEDIUM and 2.01 is HIGH.
    return when {
        total <= 1.5 -> DeviceRating.LOW
        total <= 2.0 -> DeviceRating.MEDIUM
        else -> DeviceRating.HIGH
    }
}

@SuppressLint("HardwareIds")
private fun getDeviceSecureId(context: Context): String =
    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

/**
 * Television UI mode or the leanback feature means TV, and both are checked before the tablet
 * resource. Only then does that resource choose between TABLET and PHONE.
 */
internal fun getDeviceType(context: Context): DeviceType = if (context.getSystemService(
        Context.UI_MODE_SERVICE
    ).let { it as UiModeManager }.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
) DeviceType.TV
else if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) DeviceType.TV
else if (context.resources.getBoolean(R.bool.tablet)) DeviceType.TABLET
else DeviceType.PHONE

internal fun getSerialNumber(defaultValue: String): String {
    val serialNumber: String
    try {
        val sysProcess: Process =
            Runtime.getRuntime().exec("getprop ril.serialnumber")
        val sysBuffer = BufferedReader(InputStreamReader(sysProcess.inputStream))
        serialNumber = sysBuffer.readLine()
        sysBuffer.close()
    } catch (e: Exception) {
        return defaultValue
    }
    return if (!TextUtils.isEmpty(serialNumber)) serialNumber else defaultValue
}

internal fun Context.getUserAgent(appInfos: AppInfos): String {
    // A missing package gives "?" as the version. A null versionName prints as "null".
    val version: String? = try {
        val info = packageManager.getPackageInfo(packageName, 0)
        info.versionName
    } catch (exception: PackageManager.NameNotFoundException) {
        "?"
    }
    val deviceType = getDeviceType(this)

    // Yields, for example, appName/1.2 (Linux; Android/13; label) playerName/Legacy player
    // ExoPlayerLib/x.
    return "${appInfos.appName}/$version (Linux; Android/${Build.VERSION.RELEASE}; ${deviceType.label}) ${appInfos.playerName}/Legacy player  ExoPlayerLib/${appInfos.exoplayerVersion}"
}

internal fun isDeviceRooted(): Boolean {
    // The checks run in order and stop at the first true one, so the cheap tag check precedes the
    // file probes and the shell command.
    return try {
        (isTestBuild() || hasSuBinaryFile() || hasSuCommand())
    } catch (e: Exception) {
        false
    }
}

/**
 * A null context counts as not a TV rather than failing.
 */
fun isTvDevice(context: Context?): Boolean {
    return context != null && getDeviceType(context) == DeviceType.TV
}

/**
 * Hardware acceleration is reported off only when Build.PRODUCT equals this exact string.
 */
private fun isFreeboxProduct(): Boolean = Build.PRODUCT == "full_fbx6lc"

internal fun isNotFreeboxDevice(): Boolean = !isFreeboxProduct()
