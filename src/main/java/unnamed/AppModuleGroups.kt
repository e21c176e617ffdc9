package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module
import unnamed.getModule as getCommerceModule
import tv.molotov.android.channel.di.getModules as getChannelModules
import tv.molotov.android.clean.cleanerModule
import tv.molotov.android.main.mainModule
import tv.molotov.android.navigator.getNavigatorModule
import tv.molotov.android.player.playerModule
import tv.molotov.android.tracking.getTrackingModule
import tv.molotov.android.settings.notifications.di.notificationsPreferencesPresentationModule
import tv.molotov.android.settings.videoquality.presentation.videoQualityScreenModules
import tv.molotov.android.paymentselector.di.modules as paymentSelectorScreenModules
import tv.molotov.android.webview.di.webViewModule
import tv.molotov.androidcore.commonAndroidModule
import tv.molotov.component.adjust.adjustModule
import tv.molotov.component.consent.consentModule
import tv.molotov.component.feedback.manager.feedbackModule
import tv.molotov.component.fingerprint.manager.fingerprintModule
import tv.molotov.core.accessibilityaction.getAccessibilityActionsModules
import tv.molotov.core.config.getModules as getConfigModules
import tv.molotov.core.grid.modules as gridModules
import tv.molotov.core.iap.getAllModules as getIapResultModules
import tv.molotov.core.preAppstart.preAppStartModule
import tv.molotov.core.reference.getModules as getReferenceModules
import tv.molotov.core.user.allUserModules
import tv.molotov.payment.di.getPaymentModule
import tv.molotov.core.requestcallbackaction.apiActionModules
import tv.molotov.scroll_to_top.scrollToTopModule
import tv.molotov.component.advertising.adModule

// The module groups that MolotovApplication gathers and no file declares, each gathering the
// parts' own modules that are in the build.

object AccountModule {
    val module: Module = cleanerModule
}

object AdsModule {
    val module: Module = adModule
}

object ApiModules {
    val modules: List<Module> = apiActionModules
}

object CatalogModules {
    // The catalog's (unnamed/CatalogModuleKt.kt) and the channel page's modules; android/catalog/di's
    // and core/catalog's are other versions of the catalog's.
    val modules: List<Module> = CatalogModule.getModules() + getChannelModules()
}

object ConsentModule {
    val module: Module = consentModule
}

object DataSourceModules {
    // unnamed/ConfigDataModules.kt is a twin of core/config's modules, core/feature/FeatureModule.kt
    // of unnamed/FeatureModules.kt's.
    val modules: List<Module> = getConfigModules() + getReferenceModules() + featureModules
}

object DeeplinkModule {
    val module: Module = getNavigatorModule()
}

object NotificationModules {
    // android/notification's modules are not in the build yet; the messages (the home's MessageFlow) are unnamed/NotificationModule.kt's, the notification settings' data core/notification's.
    val modules: List<Module> = notificationModules + tv.molotov.core.notification.modules
}

object PaymentSelectorModule {
    // unnamed/PaymentSelectorModule.kt is a twin of paymentselector/di's modules.
    val modules: List<Module> = listOf(getCommerceModule()) + paymentSelectorScreenModules
}

object PreferencesModule {
    val module: Module = commonAndroidModule
}

object ProfileModule {
    // The person page's data (unnamed/PersonModules.kt; core/person/PersonModules.kt is its twin).
    val module: List<Module> = personModules
}

object RepositoryModules {
    // BookmarkModules' and FavoritesModule's modules are not in the build yet.
    val modules: List<Module> = getIapResultModules() + getAccessibilityActionsModules() + HomeModule.modules +
            ActionsModule.modules + gridModules
}

object ScreenModule {
    // The other screens' own modules (android/*/di) are not in the build yet.
    val module: List<Module> = listOf(scrollToTopModule, mainModule, webViewModule, playerModule, getTrackingModule(),
            getPaymentModule())
}

object SettingsModule {
    // The download settings modules are not in the build yet.
    val module: List<Module> = listOf(fingerprintModule, videoQualityScreenModules, notificationsPreferencesPresentationModule)
}

object UserModule {
    // unnamed/UserModules.kt is a twin of core/user's allUserModules.
    val module: List<Module> = allUserModules
}

object ViewModelModules {
    val modules: List<Module> = listOf(ActionsViewModelModule.module)
}

val serviceModule: Module = adjustModule

val serviceUiModule: Module = feedbackModule

val startupModule: Module = preAppStartModule
