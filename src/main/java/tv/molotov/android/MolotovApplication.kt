/*
 * Sets up the application for the Huawei platform. onCreate records the platform, stores the
 * instance, creates the shared SessionState and initializes Flipper before handing over to the
 * base class. setupDependencies starts Koin, and configureKoin builds the data, feature, extra and
 * navigation module groups and loads them, with a few more modules, in a single call.
 * setupTracking adds AgcCrashLogTree to Logger, while setupFeatures and onUserChanged configure
 * AGConnect Crash, attaching the user's id when there is one.
 */
package tv.molotov.android

import com.huawei.agconnect.crash.AGConnectCrash
import tv.molotov.android.cyrillx.tracker.context.TrackerContext
import tv.molotov.core.session.sessionModules
import tv.molotov.android.download.settings.core.di.modules as downloadSettingsCoreModules
import tv.molotov.android.download.settings.presentation.di.getDownloadSettingsPresentationModule
import tv.molotov.core.download.getDownloadModule as coreDownloadModule
import tv.molotov.android.store.di.modules as storeModules
import tv.molotov.android.payment.recap.di.modules as iapLandingModules
import tv.molotov.android.deleteadvertising.di.modules as deleteAdvertisingModules
import unnamed.AccountModule
import unnamed.actionModule
import unnamed.AdsModule
import unnamed.AgcCrashLogTree
import unnamed.ApiConfig
import unnamed.ApiModules
import unnamed.AppCoreModule
import unnamed.AppModules
import unnamed.AppStartModules
import unnamed.AuthenticationModule
import unnamed.appModule
import org.koin.core.KoinApplication as AppLauncher
import unnamed.ApplicationEventModule
import unnamed.AssetJsonModule
import unnamed.CatalogModules
import unnamed.ConsentModule
import unnamed.DataSourceModules
import unnamed.DeviceModule
import tv.molotov.persistence.persistenceModule
import unnamed.DeeplinkModule
import unnamed.DialogModule
import unnamed.FeatureSupportedModules
import unnamed.HomeModules
import unnamed.InteractionsModule
import unnamed.getMyProgramsModules
import unnamed.SessionState
import unnamed.environmentModule
import unnamed.Logger
import unnamed.NetworkModules
import unnamed.NotificationModules
import unnamed.ParentalControlModules
import unnamed.PaymentSelectorModule
import unnamed.PreferencesModule
import unnamed.GridModule
import unnamed.ProfileModule
import unnamed.RepositoryModules
import unnamed.ScreenModule
import unnamed.SettingsModule
import unnamed.UserModule
import unnamed.ViewModelModules
import unnamed.serviceModule
import unnamed.serviceUiModule
import org.koin.core.context.startKoin as startApp
import unnamed.startupModule
import org.koin.android.ext.koin.androidContext as withAndroidContext

class MolotovApplication : BaseMolotovApplication() {
    /**
     * Configures dependency injection for the application.
     */
    private fun configureKoin(application: MolotovApplication, appLauncher: AppLauncher) {
        // Registers the application as Koin's Android context, so definitions that call
        // androidContext() resolve to it.
        appLauncher.withAndroidContext(application)

        // Each + concatenates module lists into one flat list; the four groups built here only
        // organize the modules and are merged again in the appLauncher.modules call below.
        val featureModules = AppCoreModule.modules +
                AuthenticationModule.module +
                AuthenticationModule.modules +
                GridModule.module +
                InteractionsModule.getModules() +
                AppModules.modules +
                // ModuleList.modules + (unnamed/ModuleList.kt waits on BundleOptionsModule and subscription/offers)
                AppStartModules.modules +
                ProfileModule.module +
                DialogModule.module +
                UserModule.module +
                storeModules +
                iapLandingModules + // payment/recap's; unnamed/IapLandingModule.kt is its twin
                deleteAdvertisingModules +
                FeatureSupportedModules.modules +
                NotificationModules.modules +
                CatalogModules.modules +
                ParentalControlModules.modules +
                // DeviceModule.module + (its DevicesViewModel, still listed)
                DeviceModule.modules +
                environmentModule +
                getMyProgramsModules() +
                PaymentSelectorModule.modules

        // Uses sessionState, the network plugin, which onCreate assigns before it calls super.onCreate().
        val dataModules = NetworkModules.modules(application.sessionState) +
                sessionModules +
                HomeModules.modules +
                persistenceModule +
                PreferencesModule.module +
                RepositoryModules.modules +
                coreDownloadModule() +
                ApiModules.modules +
                DataSourceModules.modules

        // serviceModule.plus(serviceUiModule) is the same list-joining operation as +, written as
        // a call.
        val extraModules = serviceModule.plus(serviceUiModule) +
                SettingsModule.module +
                downloadSettingsCoreModules + getDownloadSettingsPresentationModule() +
                AccountModule.module +
                ConsentModule.module +
                AdsModule.module

        // navigationModule (unnamed/NavigationModuleKt.kt) is a twin of android/navigator's, which DeeplinkModule gathers.
        val navigationModules = ScreenModule.module +
                DeeplinkModule.module +
                actionModule

        // All groups go to Koin in one modules call, so definitions in one group can inject those
        // declared in another.
        appLauncher.modules(
            startupModule +
                    appModule +
                    ViewModelModules.modules +
                    AssetJsonModule.createModule(application) +
                    dataModules +
                    featureModules +
                    extraModules +
                    navigationModules +
                    ApplicationEventModule.module
        )
    }

    override fun setupDependencies() {
        // startKoin runs the lambda with the new KoinApplication as receiver, so this inside it is
        // the launcher configureKoin receives, while this@MolotovApplication is the application.
        startApp { configureKoin(this@MolotovApplication, this) }
    }

    override fun setupTracking() {
        // Adds AgcCrashLogTree to Logger, so later log calls also reach that tree.
        Logger.addTree(AgcCrashLogTree())
    }

    override fun onCreate() {
        // Set first in onCreate, before super.onCreate(), so code that reads ApiConfig.platform
        // during base setup sees this value.
        ApiConfig.platform = "huawei"

        BaseMolotovApplication.instance = this

        // This one SessionState instance is shared: FlipperInitializer gets it here, and
        // configureKoin passes it to NetworkModules.modules.
        sessionState = SessionState()
        FlipperInitializer.initialize(this, sessionState)
        super.onCreate()
    }

    override fun onUserChanged(user: TrackerContext.User2?) {
        super.onUserChanged(user)
        // A null user leaves the AGConnect Crash user id as it was; otherwise the user's id is
        // attached to crash reports.
        user?.let {
            AGConnectCrash.getInstance().setUserId(it.id)
        }
    }

    override fun setupFeatures() {
        // Enables AGConnect crash collection.
        AGConnectCrash.getInstance().enableCrashCollection(true)
    }
}
