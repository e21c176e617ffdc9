package tv.molotov.android.parentalcontrol

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import tv.molotov.StandInScreens
import tv.molotov.android.component.layout.DigitsKeyboardView
import tv.molotov.android.main.MainActivity
import tv.molotov.android.parentalcontrol.pincode.ParentalControlPinCodeDialogFragment
import tv.molotov.standin.ApiStandIn
import unnamed.R
import unnamed.UserCache

/**
 * The new parental control activity (TV, flag NEW_PARENTAL_CONTROL, as the navigator opens it to modify the PIN): its
 * graph starts on the user's condition (a password to check), then the PIN code dialog saves the new PIN.
 */
@Config(qualifiers = "television")
class ParentalControlActivityTest : StandInScreens(tv = true) {
    @Test
    fun aSignedInUserTypesThePasswordThenANewPinIsSaved() {
        // Signed out first, as on a fresh install: the legacy session is static, and an earlier test of the JVM may hold another account.
        UserCache.clear(app)
        signInByForm()
        assertEquals(ApiStandIn.EMAIL, UserCache.getUser()?.email)
        // The home, where the parental control is opened from, loads the session's user; it then goes to the background.
        Robolectric.buildActivity(MainActivity::class.java).setup().also { it.get().window.decorView.viewTreeObserver.dispatchOnDraw(); idle() }.pause().stop()

        val activity = open(ParentalControlActivity::class.java, Intent(app, ParentalControlActivity::class.java).putExtra(ParentalControlActivity.EXTRA_SHOULD_MODIFY_PIN, true))
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment
        assertEquals(R.id.nav_pin_dialog, host.navController.currentDestination?.id)

        // The password page's field (Compose): typed, then the keyboard's Done.
        passwordField(activity).config[SemanticsActions.SetText].action!!(AnnotatedString(ApiStandIn.PASSWORD))
        idle()
        passwordField(activity).config[SemanticsActions.OnImeAction].action!!()
        idle()

        // The PIN code dialog (asked to modify the PIN): four keys of its keyboard save it, and the activity closes.
        assertEquals(R.id.nav_pin_error_dialog, host.navController.currentDestination?.id)
        val dialog = host.childFragmentManager.fragments.filterIsInstance<ParentalControlPinCodeDialogFragment>().single()
        val keyboard = all(dialog.requireView()).filterIsInstance<DigitsKeyboardView>().single()
        "2580".forEach { digit -> all(keyboard).filterIsInstance<TextView>().first { it.text == digit.toString() }.performClick() }
        idle()

        assertTrue(standIn.requests().toString(), standIn.requests().any { it.matches(Regex("POST /v3/me/parental-control/pin/.+ -> 200")) })
        assertTrue(activity.isFinishing)
    }

    private fun passwordField(activity: ParentalControlActivity): SemanticsNode =
        all(activity.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            .first { SemanticsActions.SetText in it.config }
}
