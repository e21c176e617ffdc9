package tv.molotov

import android.app.Activity
import android.app.Application
import android.content.pm.ProviderInfo
import androidx.startup.InitializationProvider
import android.app.UiModeManager
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Looper
import android.preference.PreferenceManager
import android.provider.Settings
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.runner.lifecycle.ApplicationLifecycleCallback
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.ApplicationStage
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import tv.molotov.android.environment.domain.model.EnvKey
import tv.molotov.android.environment.domain.model.Environment
import tv.molotov.standin.ApiStandIn
import unnamed.SharedPreferencesEnvDataSource

/**
 * The start: the program as a device runs it, under Robolectric, against the API stand-in
 * (stubs/tv/molotov/standin). It points the app's base URL setting at the stand-in before the
 * Application starts, creates the Application the manifest names, opens the launcher activity and
 * follows the screens the code opens, signing in with the stand-in's account where a screen asks
 * for it, and prints each screen: the activity, the fragments shown and their visible texts.
 * Run by `mvn -B test -Dtest='StartRun*' -DreuseForks=false` (one JVM a face, so that no static
 * state passes from one face to the other); the names match none of the suite's test patterns.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
abstract class StartRun(private val face: String) {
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
    fun start() {
        ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback(beforeOnCreate)
        val app = RuntimeEnvironment.getApplication()
        println("== $face: ${app.javaClass.name} started, API stand-in at ${standIn.baseUrl()}")
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: app.packageManager.getLeanbackLaunchIntentForPackage(app.packageName)
            ?: error("The manifest declares no launcher activity")
        var intent = launcher
        var reopened = false
        var signedIn = false
        var screensAfterSignIn = 0
        val live = mutableListOf<ActivityController<out Activity>>()
        try {
            for (step in 1..MAX_SCREENS) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<out Activity>
                // As on a device: the screen that opened this one goes to the background, a new
                // task (CLEAR_TASK) closes the screens under it, and a finished screen is closed.
                live.lastOrNull()?.pause()?.stop()
                val closed = if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) live.toList()
                    else live.filter { it.get().isFinishing }
                closed.forEach { it.destroy() }
                live.removeAll(closed)
                val controller = Robolectric.buildActivity(type, intent).setup()
                live.add(controller)
                val activity = controller.get()
                // A device draws the window's first frame; Robolectric draws none, so its draw
                // listeners (the Application's first-frame start-up) are told here.
                activity.window.decorView.viewTreeObserver.dispatchOnDraw()
                if (signedIn) screensAfterSignIn++
                var next = settle(app)
                print(step, activity)
                // A control may open the form in this same screen: up to three presses a screen.
                var presses = 0
                while (next == null && !signedIn && presses++ < 3) {
                    signedIn = signIn(activity) ?: break
                    next = settle(app)
                    if (next == null) print(step, activity)
                }
                // A sign-in screen that opens nothing afterwards: the person reopens the app, once.
                if (next == null && signedIn && !reopened) {
                    println("   -> reopens the app")
                    reopened = true
                    next = launcher
                }
                intent = next ?: break
            }
        } finally {
            println("== $face: requests the stand-in received")
            standIn.requests().forEach { println("   $it") }
        }
        check(screensAfterSignIn > 0) { "$face: no screen opened after signing in with the stand-in's account" }
    }

    /** Runs once the Application is attached, before its onCreate: the setting, the device id, the face. */
    private fun prepare(app: Application) {
        // The app's log goes to the output, so that a stop shows its cause.
        org.robolectric.shadows.ShadowLog.stream = System.out
        SharedPreferencesEnvDataSource(PreferenceManager.getDefaultSharedPreferences(app)).apply {
            setEnvKey(EnvKey.CUSTOM)
            setEnvironment(Environment.PROD.entity.copy(baseApiUrl = standIn.baseUrl(), defaultTrackingUrl = standIn.trackingUrl(), envName = "stand-in"))
        }
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a17e1d0c0ffee42")
        // A device runs the manifest's start-up provider (its initializers: WorkManager, the process
        // lifecycle) before the Application's onCreate; Robolectric does not run it.
        InitializationProvider().attachInfo(app, ProviderInfo().apply { authority = "${app.packageName}.androidx-startup" })
        if (face == "tv") {
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
            shadowOf(app.getSystemService(UiModeManager::class.java))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        }
    }

    /**
     * Lets the main thread (its clock kept in step, so that delayed work runs) and the network work
     * until the screen opens another, or for SETTLE_MS.
     */
    private fun settle(app: Application): Intent? {
        val end = System.currentTimeMillis() + SETTLE_MS
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(TICK_MS, TimeUnit.MILLISECONDS)
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(TICK_MS)
        }
        return null
    }

    /**
     * As a person would: on a form with a password field, types the stand-in's account and presses
     * its sign-in button (true); elsewhere presses the control that leads to signing in (false);
     * null when the screen has neither.
     */
    private fun signIn(activity: Activity): Boolean? {
        val views = shown(activity.window.decorView)
        val password = views.filterIsInstance<EditText>().firstOrNull { isPassword(it) }
        if (password == null) {
            val control = KEYWORDS.firstNotNullOfOrNull { word ->
                views.firstOrNull { it.isClickable && it.isEnabled && idName(it).contains(word) }
            } ?: return null
            println("   -> presses ${idName(control)}")
            control.performClick()
            return false
        }
        // A login tab beside a sign-up one switches the form when it gets focus.
        views.firstOrNull { it !is Button && it.isFocusable && idName(it).endsWith("login") }?.requestFocus()
        views.filterIsInstance<EditText>().firstOrNull { !isPassword(it) }?.setText(ApiStandIn.EMAIL)
        password.setText(ApiStandIn.PASSWORD)
        val button = views.filterIsInstance<Button>().filter { it.isEnabled }.let { buttons ->
            KEYWORDS.firstNotNullOfOrNull { word -> buttons.firstOrNull { idName(it).contains(word) } }
                ?: buttons.firstOrNull { idName(it).contains("confirm") } ?: buttons.firstOrNull()
        } ?: return null
        println("   -> signs in as ${ApiStandIn.EMAIL}, presses ${idName(button)}")
        button.performClick()
        return true
    }

    private fun print(step: Int, activity: Activity) {
        println("-- $face screen $step: ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
        if (activity is FragmentActivity) {
            val fragments = visible(activity.supportFragmentManager.fragments)
            if (fragments.isNotEmpty()) println("   fragments: ${fragments.joinToString { it.javaClass.name }}")
        }
        val texts = shown(activity.window.decorView).filterIsInstance<TextView>().mapNotNull { view ->
            view.text?.toString()?.takeIf { it.isNotBlank() } ?: view.hint?.let { "[$it]" }
        }.distinct()
        println("   texts: ${texts.joinToString(" | ") { it.replace('\n', ' ') }}")
    }

    private fun visible(fragments: List<Fragment>): List<Fragment> =
        fragments.filter { it.isVisible }.flatMap { listOf(it) + visible(it.childFragmentManager.fragments) }

    private fun shown(view: View): List<View> = if (!view.isShown) emptyList() else
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { shown(view.getChildAt(it)) } else emptyList()

    private fun isPassword(view: EditText) = view.transformationMethod is PasswordTransformationMethod ||
        (view.inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)) in PASSWORD_TYPES

    private fun idName(view: View): String =
        if (view.id == View.NO_ID) "" else runCatching { view.resources.getResourceEntryName(view.id).lowercase() }.getOrDefault("")

    private companion object {
        const val MAX_SCREENS = 8
        const val SETTLE_MS = 15_000L
        const val TICK_MS = 50L
        val KEYWORDS = listOf("login", "sign_in", "signin", "connect", "start")
        val PASSWORD_TYPES = setOf(
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD,
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD,
        )
    }
}

/** The phone face. */
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartRunPhone : StartRun("phone")

/** The TV face: a television configuration with the leanback feature, as HardwareUtils checks. */
@Config(qualifiers = "television")
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartRunTv : StartRun("tv")
