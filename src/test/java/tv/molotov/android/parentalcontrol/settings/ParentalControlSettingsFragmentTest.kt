package tv.molotov.android.parentalcontrol.settings

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.fragment.NavHostFragment
import androidx.test.platform.app.InstrumentationRegistry
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import tv.molotov.StandInScreens
import tv.molotov.android.App
import tv.molotov.android.main.MainActivity
import tv.molotov.android.parentalcontrol.ParentalControlActivity
import tv.molotov.android.parentalcontrol.pincode.ParentalControlPinCodeDialogFragment
import tv.molotov.android.splash.SplashActivity
import tv.molotov.core.feature.data.datasource.LocalFeatureDataSource
import tv.molotov.core.feature.domain.model.FeatureFlagEntity
import tv.molotov.network.api.MolotovApiConfig
import tv.molotov.standin.ApiStandIn
import unnamed.R

/**
 * The phone's parental control settings (flag NEW_PARENTAL_CONTROL on), opened by the navigator from the
 * phone home: the account's password, then the settings page, whose "edit PIN" row saves a new PIN.
 */
class ParentalControlSettingsFragmentTest : StandInScreens(tv = false) {
    @Test
    fun theSettingsOpenAfterThePasswordAndSaveANewPin() {
        val activity = openFromThePhoneHome()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment
        // Before any input the graph stands on nav_pin_dialog, the destination that holds the
        // password field.
        assertEquals(R.id.nav_pin_dialog, host.navController.currentDestination?.id)

        typePassword(activity, ApiStandIn.PASSWORD)
        // A correct password leads to nav_no_op_dialog, the settings page that carries the edit
        // PIN row.
        assertEquals(R.id.nav_no_op_dialog, host.navController.currentDestination?.id)

        // The row is matched on its shown text against the string resource, and its OnClick action
        // runs without a touch event.
        node(activity, activity.getString(R.string.parental_control_edit_pin_code)).config[SemanticsActions.OnClick].action!!()
        idle()
        assertEquals(R.id.nav_pin_error_dialog, host.navController.currentDestination?.id)
        val dialog = host.childFragmentManager.fragments.filterIsInstance<ParentalControlPinCodeDialogFragment>().single()
        // The phone's PIN page: four fields of one digit each.
        "7391".forEachIndexed { index, digit ->
            nodes(dialog.requireView()).filter { SemanticsActions.SetText in it.config }[index].config[SemanticsActions.SetText].action!!(AnnotatedString(digit.toString()))
            idle()
        }

        // The regex accepts any final path segment, so the PIN's exact form in the URL is not
        // checked.
        assertTrue(standIn.requests().toString(), standIn.requests().any { it.matches(Regex("POST /v3/me/parental-control/pin/.+ -> 200")) })
        assertEquals(R.id.nav_no_op_dialog, host.navController.currentDestination?.id)
    }

    @Test
    fun aWrongPasswordKeepsThePasswordPage() {
        val activity = openFromThePhoneHome()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment

        typePassword(activity, "not-the-password")

        assertTrue(standIn.requests().toString(), standIn.requests().any { it.matches(Regex("POST /v3/me/parental-control -> 403")) })
        assertEquals(R.id.nav_pin_dialog, host.navController.currentDestination?.id)
    }

    @Test
    fun aForcedPinResetAsksForANewPinAfterThePassword() {
        val activity = openFromThePhoneHome(forceResetPin = true)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment

        typePassword(activity, ApiStandIn.PASSWORD)

        // With forceResetPin the correct password skips the settings page and goes straight to the
        // PIN dialog.
        assertEquals(R.id.nav_pin_error_dialog, host.navController.currentDestination?.id)
    }

    /** The app sent to the background on the phone's PIN page: its saved state, parcelled as the system keeps it, holds. */
    @Test
    fun thePinPageSavesItsStateWhenTheAppGoesToTheBackground() {
        val activity = openFromThePhoneHome(forceResetPin = true)
        typePassword(activity, ApiStandIn.PASSWORD)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment
        assertEquals(R.id.nav_pin_error_dialog, host.navController.currentDestination?.id)

        // The instrumentation fills the bundle as the system does when the app goes to the
        // background.
        val state = Bundle().also { InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, it) }
        // writeBundle throws on a value that cannot be parcelled, so reaching the next line
        // already shows the state can be kept.
        val parcel = Parcel.obtain().apply { writeBundle(state) }

        assertTrue(parcel.dataSize() > 0)
        parcel.recycle()
    }

    /** Signed in on the phone home, the navigator's parental control settings (as the settings' entry calls it) open their activity. */
    private fun openFromThePhoneHome(forceResetPin: Boolean = false): ParentalControlActivity {
        // The splash runs first so the app's start-up finishes before sign-in.
        open(SplashActivity::class.java)
        settle(3_000)
        signInByUseCase()
        // The flag as the developer settings' override stores it.
        runBlocking {
            // The named qualifier picks the shared-preferences source among the feature data
            // sources; the write finishes inside runBlocking, before the home below is built.
            GlobalContext.get().get<LocalFeatureDataSource>(named("SP_DATA_SOURCE"))
                .setFlags(mapOf(FeatureFlagEntity.NEW_PARENTAL_CONTROL to true))
        }
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Dispatching a draw lets the home run its draw-triggered work before the navigator is
        // called.
        home.get().window.decorView.viewTreeObserver.dispatchOnDraw()
        settle(3_000)

        App.crashReporter.openParentalControlSettings(home.get(), MolotovApiConfig.parentalControlUrl, forceResetPin)
        // settle returns the intent the navigator started; a null there fails the test at once.
        val started = settle()!!
        assertEquals(ParentalControlActivity::class.java.name, started.component?.className)
        // The home moves to the background, as it would once the new activity covers it.
        home.pause().stop()
        return open(ParentalControlActivity::class.java, Intent(started)).also { idle() }
    }

    /** The password page's field (Compose): typed, then the keyboard's Done. */
    private fun typePassword(activity: ParentalControlActivity, password: String) {
        // The text goes in first, and the Done action then submits it; the idle() between the two
        // lets the field take the new value.
        passwordField(activity).config[SemanticsActions.SetText].action!!(AnnotatedString(password))
        idle()
        passwordField(activity).config[SemanticsActions.OnImeAction].action!!()
        idle()
    }

    private fun passwordField(activity: ParentalControlActivity): SemanticsNode =
        nodes(activity.window.decorView).first { SemanticsActions.SetText in it.config }

    private fun node(activity: ParentalControlActivity, text: String): SemanticsNode =
        nodes(activity.window.decorView).first { node -> SemanticsActions.OnClick in node.config && node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    private fun nodes(root: View): List<SemanticsNode> =
        all(root).filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
}
