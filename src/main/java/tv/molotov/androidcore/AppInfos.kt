/*
 * Describes the app-wide facts other code reads: build version, store, device, environment,
 * runtime UI state and enabled features. Only isAppStarted is writable, so it is the one flag
 * callers can change through this interface.
 */
package tv.molotov.androidcore

import unnamed.DeviceInformations
import unnamed.EnvironmentEntity

interface AppInfos {
    val versionName: String
    val versionCode: Int
    val appName: String
    val exoplayerVersion: String
    val advertisingId: String
    val isDebug: Boolean
    val environment: EnvironmentEntity
    val deviceInfos: DeviceInformations
    val isOfflineMode: Boolean
    val isLandscape: Boolean
    val isAccessibilityEnabled: Boolean
    var isAppStarted: Boolean
    val store: Store
    val enabledFeatures: EnabledFeatures
    val playerName: String

    /**
     * Each store carries a lowercase label string alongside its enum constant.
     */
    enum class Store(val label: String) {
        GOOGLE("google"),
        HUAWEI("huawei"),
        AMAZON("amazon")
    }

    interface EnabledFeatures {
        val cast: Boolean
    }
}
