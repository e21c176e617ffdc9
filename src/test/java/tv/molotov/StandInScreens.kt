package tv.molotov

import android.app.Activity
import android.app.Application
import android.app.UiModeManager
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.provider.Settings
import androidx.startup.InitializationProvider
import androidx.test.runner.lifecycle.ApplicationLifecycleCallback
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.ApplicationStage
import java.lang.reflect.Field
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import tv.molotov.android.App
import tv.molotov.android.environment.domain.model.EnvKey
import tv.molotov.android.environment.domain.model.Environment
import tv.molotov.standin.ApiStandIn
import unnamed.SharedPreferencesEnvDataSource

/**
 * Screens of the Application that the manifest names, started as StartRun starts it: its settings
 * point the API at the stand-in (and give the consent SDK's stand-in a key, so that its notice shows)
 * before the Application's onCreate. One stand-in serves every test of a JVM, as the legacy API
 * client (MolotovApi) keeps the first base URL it is built with. Retrofit hands its callbacks to the
 * main thread, as on a device (it tells Android by the VM's name, which is not Dalvik here).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
abstract class StandInScreens(private val tv: Boolean) {
    protected val standIn: ApiStandIn get() = shared
    protected lateinit var app: Application

    // The monitor holds its callbacks weakly: this field keeps this one alive.
    private val beforeOnCreate = ApplicationLifecycleCallback { app, stage ->
        if (stage == ApplicationStage.PRE_ON_CREATE) prepare(app)
    }

    @Before
    fun startApp() {
        ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback(beforeOnCreate)
        app = RuntimeEnvironment.getApplication()
    }

    @After
    fun stop() {
        stopKoin()
        retrofitCallbacks(null)
    }

    private fun prepare(app: Application) {
        // The activity tracker is made once per process (App.appStore); each test's Application gets its own, as a device's process does.
        App.appStore = null
        retrofitCallbacks(Executor { Handler(Looper.getMainLooper()).post(it) })
        SharedPreferencesEnvDataSource(PreferenceManager.getDefaultSharedPreferences(app)).apply {
            setEnvKey(EnvKey.CUSTOM)
            setEnvironment(Environment.PROD.entity.copy(baseApiUrl = standIn.baseUrl(), envName = "stand-in", didomiApiKey = "stand-in"))
        }
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a17e1d0c0ffee42")
        InitializationProvider().attachInfo(app, ProviderInfo().apply { authority = "${app.packageName}.androidx-startup" })
        if (tv) {
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
            shadowOf(app.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        }
    }

    /** Opens the screen; its first frame is told to the draw listeners (the Application's start-up), which Robolectric draws none of. */
    protected fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(app, type)): T =
        Robolectric.buildActivity(type, intent).setup().get().also { it.window.decorView.viewTreeObserver.dispatchOnDraw() }

    /** Lets the main thread and the network work until a screen opens another (its intent), or for [ms]. */
    protected fun settle(ms: Long = 15_000): Intent? {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    /** Sets the executor that Retrofit hands callbacks to when a Retrofit is built without one (its static final field). */
    private fun retrofitCallbacks(executor: Executor?) {
        val field = Class.forName("retrofit2.Platform", true, javaClass.classLoader).getDeclaredField("callbackExecutor")
        val unsafeClass = Class.forName("sun.misc.Unsafe")
        val unsafe = unsafeClass.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val base = unsafeClass.getMethod("staticFieldBase", Field::class.java).invoke(unsafe, field)
        val offset = unsafeClass.getMethod("staticFieldOffset", Field::class.java).invoke(unsafe, field)
        unsafeClass.getMethod("putObject", Any::class.java, Long::class.java, Any::class.java).invoke(unsafe, base, offset, executor)
    }

    protected companion object {
        const val HOME = "tv.molotov.android.main.MainActivity"
        private val shared by lazy { ApiStandIn.start() }
    }
}
