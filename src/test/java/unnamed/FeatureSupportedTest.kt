/*
 * Checks which features the supported-features code reports, once through the Koin modules with
 * injected SharedPreferences and AppInfos, and once with the repository and list use case built by
 * hand. AppInfos is a dynamic proxy that answers only for the store and the device infos.
 * Preference values written in the middle of the first test change what the list use case returns
 * on its next call.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.test.core.app.ApplicationProvider
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.molotov.androidcore.AppInfos
import tv.molotov.androidcore.device.DeviceRating
import tv.molotov.androidcore.device.DeviceType
import tv.molotov.network.phoenix.util.feature.domain.model.FeatureSupportedEntity
import tv.molotov.network.phoenix.util.feature.domain.model.FeatureSupportedEntity.FORCE_CMP
import tv.molotov.network.phoenix.util.feature.domain.model.FeatureSupportedEntity.USE_AMAZON_IAP
import tv.molotov.network.phoenix.util.feature.domain.model.FeatureSupportedEntity.USE_GOOGLE_PLAY_IAP
import tv.molotov.network.phoenix.util.feature.domain.model.FeatureSupportedEntity.USE_NEW_PARENTAL_CONTROL
import tv.molotov.network.phoenix.util.feature.domain.model.FeatureSupportedEntity.USE_PAYMENT_SELECTOR
import tv.molotov.network.phoenix.util.feature.domain.usecase.GetFeatureSupportedListUseCase
import tv.molotov.network.phoenix.util.feature.domain.usecase.IsFeatureSupportedUseCase

/**
 * The features reported as supported: released ones always, the others as the preferences (or
 * their defaults) say, less those that the store or the device cannot use.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeatureSupportedTest {
    /**
     * One preferences file for both tests; the first test writes the FORCE_CMP and new parental
     * control keys to it.
     */
    private val preferences = ApplicationProvider.getApplicationContext<Application>()
        .getSharedPreferences("features", Context.MODE_PRIVATE)

    private fun appInfos(store: AppInfos.Store): AppInfos {
        // A fixed high-rated phone, so only the store changes between the two tests.
        val device = DeviceInformations(DeviceCapabilities(4.0, DeviceRating.HIGH, false, true), "id", DeviceType.PHONE)
        // Every other AppInfos method gets null from the proxy, and a method with a primitive
        // return type would then throw when the null is unboxed.
        return Proxy.newProxyInstance(AppInfos::class.java.classLoader, arrayOf(AppInfos::class.java)) { _, method, _ ->
            when (method.name) { "getStore" -> store; "getDeviceInfos" -> device; else -> null }
        } as AppInfos
    }

    @Test
    fun theGoogleStoreReportsItsReleasedFeaturesAndThoseThePreferencesTurnOn() {
        val appInfos = appInfos(AppInfos.Store.GOOGLE)
        // koinApplication keeps this Koin out of the global context, and close() at the end
        // releases it.
        val app = koinApplication {
            modules(module { single<SharedPreferences> { preferences }; single { appInfos } } + FeatureSupportedModules.modules)
        }
        val koin = app.koin
        val isSupported = koin.get<IsFeatureSupportedUseCase>()
        // With no preference set, the store's own payment, the payment selector and the new
        // parental control count as supported. The other store's payment and FORCE_CMP do not.
        assertTrue(isSupported(USE_GOOGLE_PLAY_IAP) && isSupported(USE_PAYMENT_SELECTOR) && isSupported(USE_NEW_PARENTAL_CONTROL))
        assertFalse(isSupported(USE_AMAZON_IAP) || isSupported(FORCE_CMP))

        // commit() writes synchronously, so the next call already sees the overrides in both
        // directions: FORCE_CMP on, new parental control off.
        preferences.edit().putBoolean(FORCE_CMP.key, true).putBoolean(USE_NEW_PARENTAL_CONTROL.key, false).commit()
        // The list use case is invoked as a function after the commit, so it reads the updated
        // preferences.
        val supported = koin.get<GetFeatureSupportedListUseCase>()()
        assertTrue(FORCE_CMP in supported)
        assertFalse(USE_NEW_PARENTAL_CONTROL in supported)
        app.close() // the module objects hold their singletons for the next Koin that loads them
    }

    @Test
    fun theHuaweiStoreHidesThePaymentSelectorAndBothStoresPayments() {
        // Built by hand over the same preferences, with the other store value. The filter keeps
        // only the three payment features, and none of them may be reported.
        val repository = DefaultFeatureSupportedRepository(SharedPreferencesFeatureSupportedDataSource(preferences), appInfos(AppInfos.Store.HUAWEI))
        val supported = createGetFeatureSupportedList(repository)()
        assertEquals(emptyList<FeatureSupportedEntity>(), supported.filter { it in listOf(USE_PAYMENT_SELECTOR, USE_GOOGLE_PLAY_IAP, USE_AMAZON_IAP) })
    }
}
