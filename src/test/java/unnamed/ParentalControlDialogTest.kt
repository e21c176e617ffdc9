package unnamed

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import tv.molotov.StandInScreens
import tv.molotov.android.component.layout.DigitsKeyboardView
import tv.molotov.android.layout.button.CustomButton
import tv.molotov.android.main.MainActivity
import tv.molotov.model.action.Action
import tv.molotov.model.handle
import tv.molotov.standin.ApiStandIn

/**
 * The parental control PIN on the TV home: the home's parental request opens the dialog on the
 * config's page (the account's password, then the PIN page the API leads to), and a programme for
 * adults asks for the PIN before it plays.
 */
@Config(qualifiers = "television")
class ParentalControlDialogTest : StandInScreens(tv = true) {
    @Test
    fun aPinSetFromTheHomeLetsTheProtectedProgrammePlay() {
        val home = signedInHome()
        setPin(home, "1984")

        askToPlayTheAdultProgramme(home)
        enterPin(home, "1984", "Validate")

        val player = settle()
        assertTrue("$player", player?.component?.className.orEmpty().contains("Player"))
        assertNull(home.supportFragmentManager.findFragmentByTag(ParentalControlDialog.tag))
    }

    @Test
    fun aWrongPinIsRefusedAndTheDialogStays() {
        val home = signedInHome()
        setPin(home, "2468")

        askToPlayTheAdultProgramme(home)
        enterPin(home, "1111", "Validate")

        assertNull(settle(2_000))
        assertEquals("Wrong PIN code", ShadowToast.getTextOfLatestToast())
        assertNotNull(home.supportFragmentManager.findFragmentByTag(ParentalControlDialog.tag))
    }

    private fun signedInHome(): MainActivity {
        // Signed out first, as on a fresh install: the legacy session is static, and an earlier test of the JVM may hold another account.
        UserCache.clear(app)
        signInByForm()
        assertEquals(ApiStandIn.EMAIL, UserCache.getUser()?.email)
        return open(MainActivity::class.java).also { idle() }
    }

    /** The home's parental request: the password page, then the PIN page it leads to, saved. */
    private fun setPin(home: MainActivity, pin: String) {
        home.navigateTo(R.id.id_dialogParentalRequest)
        idle()
        val password = dialog(home).requireView()
        password.findViewById<EditText>(ResourceIds.et_password)!!.setText(ApiStandIn.PASSWORD)
        button(password, "Continue").performClick()
        idle()
        enterPin(home, pin, "Save")
        assertNull(home.supportFragmentManager.findFragmentByTag(ParentalControlDialog.tag))
    }

    /** The adult programme's play action, as its tile carries it: the API answers with the PIN input. */
    private fun askToPlayTheAdultProgramme(home: MainActivity) {
        Action("api_action", null, standIn.baseUrl() + "v2/me/parental-control/programs/9001/play")
            .apply { method = "POST"; payload = JsonObject() }.handle(home)
        idle()
    }

    private fun enterPin(home: MainActivity, pin: String, press: String) {
        val screen = dialog(home).requireView()
        val keyboard = all(screen).filterIsInstance<DigitsKeyboardView>().single()
        pin.forEach { digit -> all(keyboard).filterIsInstance<TextView>().first { it.text == digit.toString() }.performClick() }
        button(screen, press).performClick()
        idle()
    }

    private fun dialog(home: MainActivity): ParentalControlDialog =
        home.supportFragmentManager.findFragmentByTag(ParentalControlDialog.tag) as ParentalControlDialog

    private fun button(root: View, title: String): View =
        all(root).first { it is CustomButton && it.isShown && all(it).any { v -> v is TextView && v.text.toString() == title } }
}
