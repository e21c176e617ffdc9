package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module
import unnamed.getModule as getCommerceModule
import tv.molotov.android.clean.cleanerModule
import tv.molotov.android.main.mainModule
import tv.molotov.android.navigator.getNavigatorModule
import tv.molotov.android.webview.di.webViewModule
import tv.molotov.androidcore.commonAndroidModule
import tv.molotov.component.adjust.adjustModule
import tv.molotov.component.consent.consentModule
import tv.molotov.component.feedback.manager.feedbackModule
import tv.molotov.component.fingerprint.manager.fingerprintModule
import tv.molotov.core.accessibilityaction.getAccessibilityActionsModules
import tv.molotov.core.config.getModules as getConfigModules
import tv.molotov.core.iap.getAllModules as getIapResultModules
import tv.molotov.core.preAppstart.preAppStartModule
import tv.molotov.core.reference.getModules as getReferenceModules
import tv.molotov.core.user.allUserModules
import tv.molotov.core.requestcallbackaction.apiActionModules
import tv.molotov.scroll_to_top.scrollToTopModule

// The module groups that MolotovApplication gathers and no file declares, each gathering the
// parts' own modules that are in the build.

object AccountModule {
    val module: Module = cleanerModule
}

object AdsModule {
    // component/advertising's adModule is not in the build yet.
    val module: Module = module { }
}

object ApiModules {
    val modules: List<Module> = apiActionModules
}

object CatalogModules {
    // android/catalog/di's and core/catalog's modules are not in the build yet.
    val modules: List<Module> = emptyList()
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
    // core/notification's and android/notification's modules are not in the build yet; the messages (the home's MessageFlow) are unnamed/NotificationModule.kt's.
    val modules: List<Module> = notificationModules
}

object PaymentSelectorModule {
    // unnamed/PaymentSelectorModule.kt's modules are not in the build yet.
    val modules: List<Module> = listOf(getCommerceModule())
}

object PreferencesModule {
    val module: Module = commonAndroidModule
}

object ProfileModule {
    // unnamed/PersonModules.kt's and core/person's modules are not in the build yet.
    val module: Module = module { }
}

object RepositoryModules {
    // unnamed/HomeModule.kt's, BookmarkModules' and FavoritesModule's modules are not in the build yet.
    val modules: List<Module> = getIapResultModules() + getAccessibilityActionsModules() + ActionsModule.modules
}

object ScreenModule {
    // The other screens' own modules (android/*/di) are not in the build yet.
    val module: List<Module> = listOf(scrollToTopModule, mainModule, webViewModule)
}

object SettingsModule {
    // The video quality, notification and download settings modules are not in the build yet.
    val module: Module = fingerprintModule
}

object UserModule {
    // unnamed/UserModules.kt is a twin of core/user's allUserModules.
    val module: List<Module> = allUserModules
}

object ViewModelModules {
    // unnamed/ActionsViewModelModule.kt is not in the build yet.
    val modules: List<Module> = emptyList()
}

val serviceModule: Module = adjustModule

val serviceUiModule: Module = feedbackModule

val startupModule: Module = preAppStartModule
