/*
 * Builds the headers for OkHttp requests. addHeaders first sets the bearer Authorization header
 * and then the common headers, setting logged_in from whether the session holds a token. The
 * common headers carry the locale, the orientation, a JSON agent description and, once the consent
 * SDK is ready, its consent string. addHeadersLoggedOut adds only the common headers, with
 * logged_in forced to false. Each header() call replaces earlier values of the same name, so
 * calling these again on one builder overwrites headers rather than duplicating them.
 */
package unnamed

import unnamed.Logger
import android.content.Context
import android.os.Build
import android.view.accessibility.AccessibilityManager
import android.content.res.Configuration

import io.didomi.sdk.Didomi

import java.util.ConcurrentModificationException
import java.util.Locale

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.serializer

import okhttp3.Request

import tv.molotov.androidcore.AppInfos
import tv.molotov.common.getJsonSerializer
import tv.molotov.legacycore.DeviceFactory
import tv.molotov.network.phoenix.interceptors.agent.MolotovAgent
import tv.molotov.network.phoenix.token.domain.repo.SessionRepository
import tv.molotov.network.phoenix.util.feature.domain.usecase.GetFeatureSupportedListUseCase

/**
 * Add Authorization & Common header
 */
internal fun Request.Builder.addHeaders(
    context: Context,
    sessionRepository: SessionRepository,
    appInfos: AppInfos,
    getFeatureSupportedListUseCase: GetFeatureSupportedListUseCase
): Request.Builder = addAuthorizationHeader(
    sessionRepository
).addCommonHeaders(
    context = context,
    appInfos = appInfos,
    isLoggedIn = sessionRepository.token != null,
    getFeatureSupportedListUseCase = getFeatureSupportedListUseCase
)

internal fun Request.Builder.addAuthorizationHeader(
    sessionRepository: SessionRepository
): Request.Builder {
    // A remote cast-connect token wins unless it is null or empty. An empty one falls back to the
    // session's accessToken, so "" with a session token "abc" yields "Bearer abc".
    val authToken = sessionRepository.remoteCastConnectAccessToken?.takeIf {
        it.isNotEmpty()
    } ?: sessionRepository.token?.accessToken
    // With no token at all, nothing is set and any Authorization header already on the builder
    // stays.
    authToken?.let { token ->
        header("Authorization", "Bearer $token")
    }
    return this
}

fun Request.Builder.addCommonHeaders(
    context: Context,
    appInfos: AppInfos,
    isLoggedIn: Boolean,
    getFeatureSupportedListUseCase: GetFeatureSupportedListUseCase
): Request.Builder = apply {
    header("User-Agent", "Android")
    header("Content-Type", "application/json")
    header("Accept", "application/json")
    // Only the language code of the default locale is sent, so fr_FR gives "fr" with no country.
    header("Accept-Language", Locale.getDefault().language)
    header("logged_in", if (isLoggedIn) "true" else "false")
    header("orientation", if (isLandscape(context)) "landscape" else "portrait")
    // The agent JSON is rebuilt for each request, including a fresh call to the feature list use
    // case.
    header("X-Molotov-Agent", buildAgentHeader(appInfos, getFeatureSupportedListUseCase))

    with(Didomi.getInstance()) {
        // The consent header is added only once the Didomi SDK reports ready; before that it is
        // simply left out.
        if (isReady()) {
            // A ConcurrentModificationException while reading the consent status is logged and
            // skipped, so the request goes on without x-tcf-string.
            try {
                header("x-tcf-string", userStatus.consentString)
            } catch (e: ConcurrentModificationException) {
                Logger.i(e)
            }
        }
    }
}

/**
 * Sets no Authorization header, even if a session token exists.
 */
fun Request.Builder.addHeadersLoggedOut(
    context: Context,
    appInfos: AppInfos,
    getFeatureSupportedListUseCase: GetFeatureSupportedListUseCase
): Request.Builder = addCommonHeaders(
    context = context,
    appInfos = appInfos,
    isLoggedIn = false,
    getFeatureSupportedListUseCase = getFeatureSupportedListUseCase
)

@OptIn(InternalSerializationApi::class)
fun buildAgentHeader(
    appInfos: AppInfos,
    getFeatureSupportedListUseCase: GetFeatureSupportedListUseCase
) : String {
    // A null or empty device codename leaves just the model; otherwise the codename is appended,
    // so model "M" with device "d" gives "M (d)".
    val hardwareModel = when (val device = Build.DEVICE) {
        null -> Build.MODEL
        "" -> Build.MODEL
        else -> Build.MODEL + " (" + device + ")"
    }

    // osVersion joins the API level and the release, e.g. "33 (13)". Both serials are the device's
    // ANDROID_ID.
    val deviceInfos = appInfos.deviceInfos
    // The app id depends on whether the device is a TV, and each supported feature is sent as its
    // jsonString.
    val molotovAgent = MolotovAgent(
        appName = appInfos.appName,
        appVersionName = appInfos.versionName,
        appId = if (deviceInfos.isTv) appInfos.environment.appIdTv else appInfos.environment.appIdMobile,
        apiVersion = DeviceFactory.getApiVersion(),
        advertisingId = appInfos.advertisingId,
        appVersionCode = appInfos.versionCode,
        os = "Android",
        osVersion = Build.VERSION.SDK_INT.toString() + " (" + Build.VERSION.RELEASE + ")",
        osSdkVersion = Build.VERSION.SDK_INT,
        deviceRating = deviceInfos.deviceCapabilities.deviceRating.name,
        deviceType = deviceInfos.deviceType.label,
        featuresSupported = getFeatureSupportedListUseCase().map { it.jsonString },
        accessibilityEnabled = appInfos.isAccessibilityEnabled,
        model = hardwareModel,
        device = Build.DEVICE,
        brand = Build.BRAND,
        manufacturer = Build.MANUFACTURER,
        display = Build.DISPLAY,
        serialHardware = deviceInfos.deviceSecureId,
        serialSoftware = deviceInfos.deviceSecureId,
        store = appInfos.store.label,
        rooted = deviceInfos.deviceCapabilities.deviceRooted
    )

    // Encodes with the project's JSON serializer, taking MolotovAgent's serializer from its
    // KClass, which is why the internal serialization API opt-in is needed.
    return getJsonSerializer().encodeToString(MolotovAgent::class.serializer(), molotovAgent)
}

/**
 * Reports enabled when either general accessibility or touch exploration is on.
 */
fun Context.isAccessibilityEnabled(): Boolean {
    val am = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    return (am.isEnabled || am.isTouchExplorationEnabled)
}

/**
 * Only ORIENTATION_LANDSCAPE counts, so undefined or square orientation is reported as portrait by
 * addCommonHeaders.
 */
fun isLandscape(context: Context) =
    Configuration.ORIENTATION_LANDSCAPE == context.resources.configuration.orientation
