/*
 * Builds device description objects for the running Android device from Build constants, the
 * ANDROID_ID setting, a system property read through a shell command, and dependencies injected
 * through Koin. Both creation methods first pass their new object through fillDeviceInfo, then
 * createMolotovAgent layers app, OS, memory rating and feature data on top. The context and
 * feature use case are resolved lazily by inject, so Koin must be started before the first call
 * that reads them.
 */
package tv.molotov.legacycore

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils

import java.io.BufferedReader
import java.io.InputStreamReader

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import tv.molotov.model.getDeviceMemoryRating
import tv.molotov.model.tracking.AuthDevice
import tv.molotov.model.tracking.BaseDevice
import tv.molotov.model.tracking.MolotovAgent
import tv.molotov.network.phoenix.util.feature.domain.usecase.GetFeatureSupportedListUseCase

import unnamed.Logger

object DeviceFactory : KoinComponent {
    private val logTag: String = DeviceFactory::class.java.simpleName

    private val context: Context by inject()

    /**
     * Starts at 8 and is only read within this object, so every agent built here reports the same
     * API version.
     */
    private var apiVersion = 8

    /**
     * Fixed feature keys sent by every agent; the keys returned by the use case are appended after
     * them.
     */
    private val featureSupportedKeys = arrayOf(
        "download_to_go", "parental_control_v2", "paywall", "channel_separator", "empty_view_v2",
        "store_offer_v2", "user_channel", "player_mplus_teasing", "new-post-registration"
    )

    private val featureUseCase: GetFeatureSupportedListUseCase by inject()

    fun getApiVersion(): Int {
        return apiVersion
    }

    /**
     * Creates AuthDevice based on macAddress
     * @param macAddress the device mac address
     * @return a AuthDevice
     */
    @JvmStatic
    fun createAuthDevice(macAddress: Long): AuthDevice {
        val result = AuthDevice(macAddress)
        fillDeviceInfo(result)
        return result
    }


    fun createMolotovAgent(
        appName: String?,
        appVersionName: String?,
        appId: String?,
        appVersionCode: Int,
        deviceType: String?,
        advertisingId: String?,
        store: String
    ): MolotovAgent {
        val result = MolotovAgent()

        fillDeviceInfo(result)

        val device = Build.DEVICE
        val model: String
        // Overrides the model set by fillDeviceInfo with the model plus device codename, so model
        // "X1" on device "x1dev" gives "X1 (x1dev)"; a null or empty DEVICE leaves the bare model.
        model = if (device != null && device.isNotEmpty()) {
            "${Build.MODEL} (${device})"
        } else {
            Build.MODEL
        }

        result.model = model
        result.appName = appName
        result.appVersionName = appVersionName
        result.appVersionCode = appVersionCode
        result.appId = appId
        result.apiVersion = getApiVersion()
        result.advertisingId = advertisingId
        result.os = "Android"
        // Combines API level and release name, so SDK 33 with release "13" gives "33 (13)".
        result.osVersion = "${Build.VERSION.SDK_INT} (${Build.VERSION.RELEASE})"
        result.deviceRating = getDeviceMemoryRating(context).name
        result.osSdkVersion = Build.VERSION.SDK_INT

        val deviceFeatures = featureUseCase.invoke().map { it.jsonString }

        // Array plus list keeps order and duplicates: the nine fixed keys come first, then each
        // jsonString from the use case.
        result.setSupportedFeatures(featureSupportedKeys + deviceFeatures)
        result.deviceType = deviceType
        result.setStore(store)
        result.setRooted(HardwareUtils.isRooted())

        return result
    }

    /**
     * Retrieve the ANDROID_ID
     */
    fun getDeviceSecureId(): String? {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * Runs getprop for the radio serial number and returns the first line it prints; if the
     * command fails or prints nothing, the fallback s is returned instead.
     */
    private fun readSerialNumber(s: String): String {
        var hardwareSerial: String? = null
        try {
            // Get the shell application
            val p = Runtime.getRuntime().exec("getprop ril.serialnumber")
            val `in` = BufferedReader(InputStreamReader(p.inputStream))
            // Read the resulting serial number
            hardwareSerial = `in`.readLine()
            // Closing the reader
            `in`.close()
        } catch (e: Exception) {
            Logger.warn(e, logTag, "Fallback on the software serial")
        }

        // Checking if the extracted data is OK
        // If not, use the default one
        hardwareSerial = if (!TextUtils.isEmpty(hardwareSerial)) hardwareSerial else s

        return hardwareSerial!!
    }

    /**
     * Fills the device with the build information and its serials
     */
    private fun fillDeviceInfo(device: BaseDevice) {
        device.model = Build.MODEL
        device.device = Build.DEVICE
        device.brand = Build.BRAND
        device.manufacturer = Build.MANUFACTURER
        device.display = Build.DISPLAY
        device.serialSoftware = getDeviceSecureId()
        // The ANDROID_ID serves both as the software serial and as the fallback for the hardware
        // serial.
        device.serialHardware = readSerialNumber(getDeviceSecureId()!!)
    }
}
