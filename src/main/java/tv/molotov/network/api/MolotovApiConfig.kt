/*
 * Keeps process-wide, mutable endpoint URLs that start empty. applyConfig fills them from a JSON
 * object of string values. toJson2 writes them back under the same eleven keys, so its output can
 * be fed into applyConfig again. createAgent builds a MolotovAgent from app info and whether the
 * device is a TV.
 */
package tv.molotov.network.api

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import tv.molotov.androidcore.AppInfos
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.tracking.MolotovAgent
import tv.molotov.legacycore.DeviceFactory

object MolotovApiConfig {

    @JvmField
    var apiRoot = ""
    /**
     * Neither applyConfig nor toJson2 touches this field, so it keeps whatever value callers
     * assign directly.
     */
    @JvmField
    var baseUrl = ""
    /**
     * Unlike its neighbours, this is exposed to Java as a static getter and setter rather than a
     * public field.
     */
    @JvmStatic
    var homeUrl = ""
    @JvmField
    var searchHomeUrl = ""
    @JvmField
    var notificationCenterUrl = ""
    @JvmField
    var bookmarksUrl = ""
    @JvmField
    var channelListUrl = ""
    @JvmField
    var searchUrl = ""
    @JvmField
    var globalSearchUrl = ""
    @JvmField
    var storeUrl = ""
    @JvmField
    var pushUrl = ""
    @JvmField
    var parentalControlUrl = ""
    val followSectionsPath: String = "v2/me/follow/sections"
    val continueWatchingPath: String = "v2/me/continue-watching"
    val tinderStartPath: String = "v2/me/tinder/start"

    // Evaluated on each read, so it follows the apiRoot that applyConfig sets
    val assetsPath: String get() = apiRoot + "v2/me/assets"

    @JvmStatic
    fun applyConfig(json: String?) {
        // A null string leaves every field as it was. An empty string makes Gson return null,
        // which also returns early.
        if (json == null) return
        val typeToken = object : TypeToken<Map<String, String>>() {}
        val map = Gson().fromJson<Map<String, String>>(json, typeToken.type) ?: return

        // A key missing from the JSON resets its field to empty rather than keeping the old value.
        // For example, {"homeUrl":"h"} sets homeUrl to h and the other ten fields to empty.
        apiRoot = map["apiRoot"] ?: ""
        homeUrl = map["homeUrl"] ?: ""
        searchHomeUrl = map["searchHomeUrl"] ?: ""
        notificationCenterUrl = map["notificationCenterUrl"] ?: ""
        bookmarksUrl = map["bookmarksUrl"] ?: ""
        channelListUrl = map["channelListUrl"] ?: ""
        searchUrl = map["searchUrl"] ?: ""
        globalSearchUrl = map["globalSearchUrl"] ?: ""
        storeUrl = map["storeUrl"] ?: ""
        pushUrl = map["pushUrl"] ?: ""
        parentalControlUrl = map["parentalControlUrl"] ?: ""
    }

    @JvmStatic
    fun toJson2(): String {
        val map = buildConfigMap()

        return Gson().toJson(map)
    }

    @Suppress("MaxLineLength")
    private fun buildConfigMap(): HashMap<String, String> {
        return hashMapOf(
            "apiRoot" to apiRoot,
            "homeUrl" to homeUrl,
            "searchHomeUrl" to searchHomeUrl,
            "notificationCenterUrl" to notificationCenterUrl,
            "bookmarksUrl" to bookmarksUrl,
            "channelListUrl" to channelListUrl,
            "searchUrl" to searchUrl,
            "globalSearchUrl" to globalSearchUrl,
            "storeUrl" to storeUrl,
            "pushUrl" to pushUrl,
            "parentalControlUrl" to parentalControlUrl,
        )
    }

    @JvmStatic
    fun createAgent(context: Context, appInfos: AppInfos): MolotovAgent {
        return DeviceFactory.createMolotovAgent(
            appName = appInfos.appName,
            appVersionName = appInfos.versionName,
            appId = if (HardwareUtils.isTv(context)) {
                appInfos.environment.appIdTv
            } else {
                appInfos.environment.appIdMobile
            },
            appVersionCode = appInfos.versionCode,
            deviceType = HardwareUtils.getDeviceTypeName(context),
            advertisingId = appInfos.advertisingId,
            store = appInfos.store.label,
        )
    }
}
