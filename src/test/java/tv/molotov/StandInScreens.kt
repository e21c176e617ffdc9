package tv.molotov

import android.app.Activity
import android.app.Application
import android.app.UiModeManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.startup.InitializationProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.runner.lifecycle.ApplicationLifecycleCallback
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.ApplicationStage
import java.lang.reflect.Field
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import tv.molotov.android.App
import tv.molotov.android.component.OptionDialogManager
import tv.molotov.android.component.OptionFactory
import tv.molotov.android.component.TileOptionsDialogFragment
import tv.molotov.android.feature.cast.CastOnFlow
import tv.molotov.android.libs.design_system.databinding.ItemChannelBinding
import tv.molotov.android.libs.design_system.databinding.ItemChannelLiveBinding
import tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionLiveBinding
import tv.molotov.android.main.MainActivity
import tv.molotov.android.player.owner.PlayerMobileActivity
import tv.molotov.android.splash.SplashActivity
import tv.molotov.android.ui.common.onboarding.login.LandingActivity
import tv.molotov.android.ui.common.onboarding.login.LoginActivity
import tv.molotov.android.ui.tv.login.LoginSignUpActivity
import tv.molotov.android.ws.asset.VideoUtils
import tv.molotov.legacycore.DeviceFactory
import tv.molotov.model.action.Action
import tv.molotov.model.handle
import tv.molotov.android.environment.domain.model.EnvKey
import tv.molotov.android.environment.domain.model.Environment
import tv.molotov.core.authentication.domain.usecase.LoginWithEmailUseCase
import tv.molotov.standin.ApiStandIn
import unnamed.ActionEntityMapper
import unnamed.BindingViewHolder
import unnamed.LoginUtils
import unnamed.R
import unnamed.ResourceIds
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
        if (stage == ApplicationStage.CREATED) rebindKoinObjects(created = true)
    }

    @Before
    fun startApp() {
        ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback(beforeOnCreate)
        app = RuntimeEnvironment.getApplication()
    }

    @After
    fun stop() {
        // The test's homes sent to the background: a home left started goes on collecting the app's static flows in the next tests (each one would handle a shortcut dialog's click again).
        opened.filter { it.get() is MainActivity }.forEach { runCatching { it.pause() }; runCatching { it.stop() } }
        stopKoin()
        retrofitCallbacks(null)
    }

    private fun prepare(app: Application) {
        // The activity tracker is a static that the Application fills only when empty (once a process
        // on a device): the previous test's watches the previous Application's activities.
        App.appStore = null
        rebindKoinObjects(created = false)
        retrofitCallbacks(Executor { Handler(Looper.getMainLooper()).post(it) })
        SharedPreferencesEnvDataSource(PreferenceManager.getDefaultSharedPreferences(app)).apply {
            setEnvKey(EnvKey.CUSTOM)
            setEnvironment(Environment.PROD.entity.copy(baseApiUrl = standIn.baseUrl(), defaultTrackingUrl = standIn.trackingUrl(), envName = "stand-in", didomiApiKey = "stand-in"))
        }
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a17e1d0c0ffee42")
        // A device names the app's main process after its package (WorkManager runs work only there); Robolectric names none.
        app.applicationInfo.processName = app.packageName
        ShadowApplication.setProcessName(app.packageName)
        InitializationProvider().attachInfo(app, ProviderInfo().apply { authority = "${app.packageName}.androidx-startup" })
        if (tv) {
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
            shadowOf(app.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        }
    }

    /**
     * The app's objects that take their parts from Koin (once a process on a device) would keep the
     * stopped Koin's of a previous test: their lazy parts are made anew before the Application starts
     * (read from the running Koin when first used), the ones taken at once again once it is created.
     */
    private fun rebindKoinObjects(created: Boolean) {
        if (created) {
            for (name in listOf("actionResolver", "appCache")) {
                ActionEntityMapper::class.java.getDeclaredField(name).let { putStatic(it, GlobalContext.get().get<Any>(it.type.kotlin)) }
            }
            App::class.java.getDeclaredField("appCache").apply { isAccessible = true }.set(null, ActionEntityMapper.appCache)
            return
        }
        for (type in listOf(VideoUtils::class, LoginUtils::class, DeviceFactory::class, OptionFactory::class, OptionDialogManager::class, CastOnFlow::class)) {
            for (field in type.java.declaredFields.filter { it.name.endsWith("\$delegate") }) {
                val bound = type.java.getDeclaredMethod("get" + field.name.removeSuffix("\$delegate").replaceFirstChar { it.uppercase() }).returnType.kotlin
                putStatic(field, lazy { GlobalContext.get().get<Any>(bound) })
            }
        }
    }

    /** Signs in with the stand-in's account through the app's sign-in use case, as its screens do. */
    protected fun signInByUseCase() {
        var signedIn = false
        MainScope().launch { GlobalContext.get().get<LoginWithEmailUseCase>()(ApiStandIn.EMAIL, ApiStandIn.PASSWORD); signedIn = true }
        while (!signedIn) settle(100)
    }

    /** The splash (the configuration), the use-case sign-in, then the home, settled. */
    protected fun openHomeSignedIn(): MainActivity {
        open(SplashActivity::class.java)
        settle(3_000)
        signInByUseCase()
        return open(MainActivity::class.java).also { settle(3_000) }
    }

    /** The app started again from its launcher, the screens opened so far closed (a user signed in starts on the home): the screen that the splash opens. */
    protected fun restart(): Intent? {
        closeOpened()
        while (shadowOf(app).nextStartedActivity != null) Unit
        open(SplashActivity::class.java)
        return settle()
    }

    /** The page that a programme's action (template program_detail) starts once [home] handles it, as a tile's tap does. */
    protected fun programPage(home: Activity, id: String): Intent {
        while (shadowOf(app).nextStartedActivity != null) Unit
        programAction(id).handle(home)
        return settle(3_000)!!
    }

    /** The action that opens programme [id]'s page (template program_detail), as a programme tile holds it. */
    protected fun programAction(id: String) = Action("navigation", "", urlToCall = "${standIn.baseUrl()}v2/programs/$id", template = "program_detail")

    /** Signs in by the form, opens the home, then the page of programme [id] from it ([programPage]): the page (the phone's or the TV's [type]), settled. */
    protected fun <A : Activity> openProgramPage(type: Class<A>, id: String): A {
        val home = open(MainActivity::class.java, signInByForm()!!)
        settle(2_000)
        return open(type, programPage(home, id)).also { settle(2_000) }
    }

    /** Signs in by the form, taps the home's first channel (channel 1), then its page's on-air play button: the player that opens. */
    protected fun playChannelOne(): PlayerMobileActivity {
        assertEquals(standIn.requests().toString(), HOME, signInByForm()?.component?.className)
        return playChannelOne(open(MainActivity::class.java))
    }

    /** Taps the first channel (channel 1) of [home], then its page's on-air play button: the player that opens. */
    protected fun playChannelOne(home: MainActivity): PlayerMobileActivity {
        settle(3_000)
        val channels = home.findViewById<RecyclerView>(R.id.sectionListBinding)!!
            .findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.recycler_view)!!
        ((channels.getChildViewHolder(channels.getChildAt(0)!!) as BindingViewHolder<*>).binding as ItemChannelBinding).card.performClick()
        settle(3_000)

        val page = home.supportFragmentManager.findFragmentById(R.id.id_nav_host_dialogs)!!.childFragmentManager.fragments.last()
        val rows = page.requireView().findViewById<RecyclerView>(R.id.carousel)!!
        val onAir = rows.adapter!!.itemCount - 1
        rows.scrollToPosition(onAir)
        settle(500)
        val live = DataBindingUtil.getBinding<ItemUniversalSectionLiveBinding>(rows.findViewHolderForAdapterPosition(onAir)!!.itemView)!!.list
        DataBindingUtil.getBinding<ItemChannelLiveBinding>(live.getChildAt(0)!!)!!.playButton.performClick()
        val player = settle()!!

        assertEquals(PlayerMobileActivity::class.java.name, player.component!!.className)
        return open(PlayerMobileActivity::class.java, player).also { settle(2_000) }
    }

    /** The text of the message (a snackbar, shown for a few seconds) that shows under [root], once it shows. */
    protected fun shownMessage(root: View): String? {
        repeat(60) {
            all(root).firstOrNull { it.id == com.google.android.material.R.id.snackbar_text }?.let { return (it as TextView).text.toString() }
            settle(50)
        }
        return null
    }

    /**
     * Holds the card that [card] finds on [page] (an episode's), which opens no screen but its options dialog, and taps its
     * "Add to favorites", then holds it again and taps "Remove from favorites": the requests that add the programme [id] to
     * the account's favourites and remove it (which leaves the account as it was).
     */
    protected fun favouriteFromOptions(page: AppCompatActivity, id: String, card: () -> View) {
        for ((label, method) in listOf("Add to favorites" to "POST", "Remove from favorites" to "DELETE")) {
            card().performLongClick()
            assertNull(settle(2_000))
            val dialog = page.supportFragmentManager.findFragmentByTag(TileOptionsDialogFragment.tag) as DialogFragment
            val option = all(dialog.dialog!!.window!!.decorView).single { it is TextView && it.text.toString() == label }
            generateSequence(option) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            settle(2_000)
            assertTrue(standIn.requests().toString(), "$method /v3/me/favorites/programs/$id -> 200" in standIn.requests())
        }
    }

    /**
     * Presses a page's shown favourite [button] twice: the first press adds the programme [id] to the account's favourites
     * and selects the button, the second removes it (which leaves the account as it was) and unselects it. Each press is
     * followed by the TV pages' live refresh (every 5 s), which binds their header again.
     */
    protected fun favouriteFromButton(button: View, id: String) {
        assertEquals(View.VISIBLE, button.visibility)
        for ((method, selected) in listOf("POST" to true, "DELETE" to false)) {
            button.performClick()
            settle(6_000)
            assertTrue(standIn.requests().toString(), "$method /v3/me/favorites/programs/$id -> 200" in standIn.requests())
            assertEquals(selected, button.isSelected)
        }
    }

    /**
     * Signs in as a person does: the splash (the configuration), then on the phone the landing's log-in
     * and its form, on TV the sign-in form's login tab, with the stand-in's account. The legacy API
     * client sends the session that these forms store, which [signInByUseCase] does not. Returns the
     * screen it then opens (the home's intent).
     */
    protected fun signInByForm(): Intent? {
        open(SplashActivity::class.java)
        settle()
        if (tv) {
            val form = open(LoginSignUpActivity::class.java, Intent(app, LoginSignUpActivity::class.java).putExtra("login", true))
            // The login tab switches the form when it gets focus, as the D-pad gives it.
            form.findViewById<View>(ResourceIds.tv_login)!!.requestFocus()
            form.findViewById<EditText>(ResourceIds.et_email)!!.setText(ApiStandIn.EMAIL)
            form.findViewById<EditText>(ResourceIds.et_password)!!.setText(ApiStandIn.PASSWORD)
            form.findViewById<View>(ResourceIds.btn_confirm)!!.performClick()
            return settle()
        }
        open(LandingActivity::class.java).findViewById<View>(ResourceIds.loginButton)!!.performClick()
        val form = open(LoginActivity::class.java, settle()!!)
        form.findViewById<EditText>(R.id.login_input)!!.setText(ApiStandIn.EMAIL)
        form.findViewById<EditText>(R.id.password_input)!!.setText(ApiStandIn.PASSWORD)
        form.findViewById<View>(R.id.login_button)!!.performClick()
        return settle()
    }

    /** Disagrees in the consent SDK's dialog that shows (its notice or its preferences), which then hides: what the SDK logged. */
    protected fun disagreeInConsentDialog(): List<String> {
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(dialog.isShowing)
        return ShadowLog.getLogsForTag("Didomi").map { it.msg }
    }

    /** Focuses the home's top menu entry (as the remote's arrows do), then the page that the home shows. */
    protected fun select(home: MainActivity, label: String): Fragment {
        all(home.findViewById<View>(R.id.id_topMenuFragment)!!).filterIsInstance<TextView>().first { it.text == label }.requestFocus()
        idle()
        return shownPage(home)
    }

    /** The page that the home shows. */
    protected fun shownPage(home: MainActivity): Fragment =
        home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    /** The view and every view under it. */
    protected fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    /** Lets the main thread and the network work for two seconds. */
    protected fun idle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        Thread.sleep(50)
    }

    /** Opens the screen; its first frame is told to the draw listeners (the Application's start-up), which Robolectric draws none of. */
    protected fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(app, type)): T =
        Robolectric.buildActivity(type, intent).also { opened += it }.setup().get().also { it.window.decorView.viewTreeObserver.dispatchOnDraw() }

    private val opened = mutableListOf<ActivityController<*>>()

    /** [screen] shown again once a screen that it opened closes: left (paused, stopped), then restarted and resumed. */
    protected fun returnTo(screen: Activity) {
        opened.first { it.get() === screen }.pause().stop().restart().resume()
    }

    /** [screen] recreated, as after a rotation: the new instance, from the state that it saved. */
    protected fun <T : Activity> recreate(screen: T): T = opened.first { it.get() === screen }.recreate().get() as T

    /** Closes the screens opened so far, as a user leaving the app: a home left open would run the next start's queued actions. */
    protected fun closeOpened() {
        opened.forEach { runCatching { it.pause() }; runCatching { it.stop() }; runCatching { it.destroy() } }
        opened.clear()
    }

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
    private fun retrofitCallbacks(executor: Executor?) =
        putStatic(Class.forName("retrofit2.Platform", true, javaClass.classLoader).getDeclaredField("callbackExecutor"), executor)

    /** Sets a static final field. */
    private fun putStatic(field: Field, value: Any?) {
        val unsafeClass = Class.forName("sun.misc.Unsafe")
        val unsafe = unsafeClass.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val base = unsafeClass.getMethod("staticFieldBase", Field::class.java).invoke(unsafe, field)
        val offset = unsafeClass.getMethod("staticFieldOffset", Field::class.java).invoke(unsafe, field)
        unsafeClass.getMethod("putObject", Any::class.java, Long::class.java, Any::class.java).invoke(unsafe, base, offset, value)
    }

    protected companion object {
        const val HOME = "tv.molotov.android.main.MainActivity"
        private val shared by lazy { ApiStandIn.start() }
    }
}
