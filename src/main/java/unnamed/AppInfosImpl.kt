/*
 * Collects app, device and environment details for AppInfos, most of them read once when the
 * object is built from the context, store manager and environment use case. Properties with custom
 * getters, such as isDebug and isOfflineMode, are recomputed on every read.
 */
package unnamed

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability
import tv.molotov.android.App
import tv.molotov.android.environment.domain.usecase.GetCurrentEnvironmentUseCase
import tv.molotov.androidcore.AppInfos
import tv.molotov.androidcore.StoreInfosManager

class AppInfosImpl(
        context: Context,
        storeInfosManager: StoreInfosManager,
        getEnvironmentUseCase: GetCurrentEnvironmentUseCase
) : AppInfos {
    private var debug = false

    override var isAppStarted: Boolean = false
    override val environment: EnvironmentEntity = getEnvironmentUseCase()
    override val appName: String = context.getString(R.string.app_name)
    override val versionName: String = "4.24.2"
    override val versionCode: Int = 8823
    override val deviceInfos: DeviceInformations = DeviceInfosFactory.create(context)
    override val isDebug get() = debug
    override val store: AppInfos.Store = AppInfos.Store.HUAWEI
    /**
     * getAdvertisingId runs during construction, so the id stays fixed for this instance.
     */
    override val advertisingId: String = storeInfosManager.getAdvertisingId()
    override val isAccessibilityEnabled: Boolean = context.isAccessibilityEnabled
    override val exoplayerVersion get() = "2.19.1"
    override val playerName get() = "ExamplePlayer"
    override val enabledFeatures: AppInfos.EnabledFeatures = PlayServicesFeatures(context)
    /**
     * Reads App.ready on each access instead of caching it at construction.
     */
    override val isOfflineMode: Boolean get() = App.ready
    override val isLandscape = LocaleHelper.isLandscape(context.resources)

    /**
     * cast is evaluated once, when this object is built, so a later change in Play services
     * availability is not reflected.
     */
    class PlayServicesFeatures internal constructor(context: Context) : AppInfos.EnabledFeatures {
        // A result of 0 means Google Play services are available
        override val cast: Boolean =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0
    }
}
