package tv.molotov.android.main

import android.app.Application
import android.app.UiModeManager
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.pm.ProviderInfo
import android.os.Looper
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import androidx.test.runner.lifecycle.ApplicationLifecycleCallback
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.ApplicationStage
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLog
import tv.molotov.android.environment.domain.model.EnvKey
import tv.molotov.android.environment.domain.model.Environment
import tv.molotov.android.notification.domain.usecase.OnMessageReceivedUseCase
import io.didomi.sdk.Didomi
import tv.molotov.core.actionresolver.domain.resolver.SimpleActionResolver
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.standin.ApiStandIn
import unnamed.PushMessageEntity
import unnamed.SharedPreferencesEnvDataSource

/**
 * The home as the Application (the manifest's, against the API stand-in) starts it, on the TV face
 * (the phone's adds the mini cast controller, which needs App's cast manager): what reaches it while
 * it is shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
@LazyApplication(LazyApplication.LazyLoad.ON)
class MainActivityTest {
    private val standIn = ApiStandIn.start()

    // The monitor holds its callbacks weakly: this field keeps this one alive.
    private val beforeOnCreate = ApplicationLifecycleCallback { app, stage ->
        if (stage == ApplicationStage.PRE_ON_CREATE) prepare(app)
    }

    @After
    fun stop() {
        stopKoin()
        standIn.close()
    }

    @Test
    fun aPushMessageShowsAsASnackbarOnTheHome() {
        val activity = openHome()

        runBlocking {
            GlobalContext.get().get<OnMessageReceivedUseCase>()(PushMessageEntity("New episode", "Season 2 is out", null, null))
        }
        idle()

        val texts = shown(activity.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), texts.any { it.contains("New episode") && it.contains("Season 2 is out") })
    }

    @Test
    fun aConsentActionThatNoResolverHandlesShowsTheConsentNotice() {
        openHome()
        ShadowLog.clear()

        // Straight to the resolver under the stepper, whose queue the start's own actions may hold.
        runBlocking {
            GlobalContext.get().get<SimpleActionResolver>().resolveAction(BackendActionEntity.ShowConsent(null, null), {}) {}
        }
        idle()

        assertTrue("Didomi ready: ${Didomi.getInstance().isReady()}", ShadowLog.getLogsForTag("Didomi").any { it.msg == "notice shown" })
    }

    private fun openHome(): MainActivity {
        ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback(beforeOnCreate)
        RuntimeEnvironment.getApplication()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
            // A device draws the first frame, after which the Application runs its start-up (the consent's too).
            it.window.decorView.viewTreeObserver.dispatchOnDraw()
            idle()
        }
    }

    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        Thread.sleep(50)
    }

    /** As the start run does (the base URL setting at the stand-in, a device id, the start-up provider, the TV face), with a consent key. */
    private fun prepare(app: Application) {
        SharedPreferencesEnvDataSource(PreferenceManager.getDefaultSharedPreferences(app)).apply {
            setEnvKey(EnvKey.CUSTOM)
            setEnvironment(Environment.PROD.entity.copy(baseApiUrl = standIn.baseUrl(), envName = "stand-in", didomiApiKey = "stand-in"))
        }
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a17e1d0c0ffee42")
        InitializationProvider().attachInfo(app, ProviderInfo().apply { authority = "${app.packageName}.androidx-startup" })
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        shadowOf(app.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
    }

    private fun shown(view: View): List<View> = if (!view.isShown) emptyList() else
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { shown(view.getChildAt(it)) } else emptyList()
}
