// Stand-in for the video analytics SDK's account options, which no registry serves.
package com.npaw.core.options

class AnalyticsOptions {
    var isEnabled: Boolean = true
        private set
    var deviceCode: String? = null
        private set
    var username: String? = null
        private set
    var deviceBrand: String? = null
        private set
    var appReleaseVersion: String? = null
        private set
    var userType: String? = null
        private set

    fun setEnabled(enabled: Boolean) { isEnabled = enabled }
    fun setDeviceCode(code: String?) { deviceCode = code }
    fun setUsername(name: String?) { username = name }
    fun setDeviceBrand(brand: String?) { deviceBrand = brand }
    fun setAppReleaseVersion(version: String?) { appReleaseVersion = version }
    fun setUserType(type: String?) { userType = type }
}
